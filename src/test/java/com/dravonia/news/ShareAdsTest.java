/*
 * Checks sharing from an article, ad and upgrade downloads, the logo's ad page, and notification
 * handling. main builds the splash, waits for it to start MainActivity and then builds that.
 * article adds an opened NewsDetailActivity with the extras a feed row would pass and waits for
 * its summary. Starts are read from the application's shadow, which records each activity start.
 * nextStarted and started consume them in order, so a call to started for one class throws away
 * the starts recorded before the match. Dialogs are fragments looked up by tag after the main
 * looper is idled.
 */
package com.dravonia.news;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dravonia.news.advertisement.cache.AdvertConfig;
import com.dravonia.news.advertisement.service.AdverApkDownService;
import com.dravonia.news.advertisement.ui.AdvertContentActivity;
import com.dravonia.news.bean.NewsBundle;
import com.dravonia.news.constant.CacheConfig;
import com.dravonia.news.ui.activity.MainActivity;
import com.dravonia.news.ui.activity.NewsDetailActivity;
import com.dravonia.news.ui.activity.SplashActivity;
import com.dravonia.news.ui.dialog.ShareOtherDialog;
import com.dravonia.news.ui.dialog.ShareWeiChatmomentDialog;
import com.dravonia.news.utils.SpUtils;
import com.dravonia.news.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Sharing, ads, downloads and notifications. */
public class ShareAdsTest extends AppTest {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The next activity any part of the app started, skipping none. */
    private static Intent nextStarted() {
        // Reading from the application's shadow catches starts made from any context; each call
        // consumes the intent it returns.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next started activity of that class (others started meanwhile are passed over). */
    private static Intent started(Class<?> c) {
        // Consumes starts until one matches. Starts with no component, or for another class, are
        // lost, and null is returned once none is left.
        for (Intent i; (i = nextStarted()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(c.getName())) return i;
        }
        return null;
    }

    /** The splash, started by the launcher or a notification, and the MainActivity it hands over to. */
    private static MainActivity main(Intent start) {
        grantPermissions();
        Robolectric.buildActivity(SplashActivity.class, start).setup();
        Intent[] next = new Intent[1];
        // The array lets the lambda keep the intent it found, because started consumes it and a
        // second call would not return it again.
        waitFor("the hand-over", () -> (next[0] = started(MainActivity.class)) != null);
        return Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
    }

    private static MainActivity main() {
        return main(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    private static DialogFragment dialog(FragmentActivity a, String tag) {
        // Idling first commits pending fragment transactions, so a dialog that was just shown can
        // be found by its tag.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Guest login through the splash, then an article opened as the feed opens it. */
    private static ActivityController<NewsDetailActivity> article() {
        main();
        Bundle b = new Bundle();
        // The ids go in as Serializable Long and Integer values, under the key names used here as
        // they stand.
        b.putSerializable("NEWS_CID", 1001L);
        b.putSerializable("NEWS_TITLE", "新型电池让手机续航翻倍");
        b.putSerializable("NEWS_LINK", "http://m.newsapp.example/article/1001.json");
        b.putSerializable("NEWS_AUTHORID", 501L);
        b.putSerializable("NEWS_LABELTYPE", 1);
        b.putSerializable("NEW_S_ID", 1);
        b.putString("NEWS_AUTHOR", "每日科技");
        b.putString("MEWS_SUMMERY", "实验室里的新材料让电池容量提升一倍。");
        ActivityController<NewsDetailActivity> c = Robolectric.buildActivity(NewsDetailActivity.class,
                new Intent(app(), NewsDetailActivity.class).putExtras(b)).setup();
        // The article counts as loaded once its summary text appears.
        waitFor("the article body", () -> texts(c.get()).contains("实验室里的新材料让电池容量提升一倍。"));
        return c;
    }

    /** Share button, then a target of the share sheet, then the image card's share button. */
    private static ShareOtherDialog shareCard(NewsDetailActivity page, int target) {
        page.findViewById(R.id.iv_share).performClick();
        // The share sheet is tagged SHARE.DIALOG, and target picks the row that opens the image
        // card dialog.
        dialog(page, "SHARE.DIALOG").getView().findViewById(target).performClick();
        ShareOtherDialog card = (ShareOtherDialog) dialog(page, ShareOtherDialog.TAG);
        card.getView().findViewById(R.id.cv_share).performClick();
        return card;
    }

    @Test
    public void wechatShareFromArticleComesBackThroughWXEntryActivity() throws Exception {
        // WeChat installed on the device (its signing certificate as the SDK checks it).
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // The certificate constant is given as hex, which the Signature is built from.
        wechat.signatures = new Signature[]{new Signature(WECHAT_CERT)};
        Shadows.shadowOf(app().getPackageManager()).installPackage(wechat);
        NewsDetailActivity page = article().get();
        shareCard(page, R.id.fly_share_wechat);
        Intent[] toWechat = new Intent[1];
        // Waits for a start aimed at WeChat's package; starts to other packages are consumed while
        // waiting.
        waitFor("the request to WeChat", () -> (toWechat[0] = nextStarted()) != null && "com.tencent.mm".equals(toWechat[0].getComponent().getPackageName()));

        // WeChat answers "denied" to the app's WXEntryActivity, which relays it by broadcast.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = -4;
        // The Args send the answer to this app's WXEntryActivity; the start this causes is
        // recorded and read by the next nextStarted.
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.token = "com.tencent.mm.openapi.token";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        MMessageActV2.send(app(), args);
        // WeChat marks its answers with its token (the SDK's handleIntent checks it).
        Robolectric.buildActivity(WXEntryActivity.class, nextStarted().putExtra("wx_token_key", args.token)).setup();
        // The answer reaches the article, which shows the share_fail toast.
        waitFor("the answer", () -> page.getString(R.string.share_fail).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void qqShareSendsTheSavedImageCard() {
        NewsDetailActivity page = article().get();
        shareCard(page, R.id.fly_share_qq);
        waitFor("QQ's answer", () -> page.getString(R.string.share_success).equals(ShadowToast.getTextOfLatestToast()));
        // The QQ share must point at share.jpg in the image cache, and that file must be
        // non-empty, so the card was written before it was sent.
        String path = Tencent.lastShareParams.getString("imageLocalUrl");
        assertEquals(new File(CacheConfig.CACHE_IMAGE, "share.jpg").getPath(), path);
        assertTrue(new File(path).length() > 0);
    }

    @Test
    public void weiboShareAnswersThroughTheArticle() {
        ActivityController<NewsDetailActivity> c = article();
        shareCard(c.get(), R.id.fly_share_sina_weibo);
        Intent[] back = new Intent[1];
        // Weibo answers by starting NewsDetailActivity again. newIntent hands that intent to the
        // existing page, which then shows the success toast.
        waitFor("Weibo's answer", () -> (back[0] = started(NewsDetailActivity.class)) != null);
        // The message sent to Weibo carried an image object.
        assertNotNull(WbShareHandler.lastMessage.imageObject);
        c.newIntent(back[0]);
        assertEquals(c.get().getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void momentsGuideOpens() {
        NewsDetailActivity page = article().get();
        page.findViewById(R.id.iv_share).performClick();
        // The moments row opens its own guide dialog, not the image card.
        dialog(page, "SHARE.DIALOG").getView().findViewById(R.id.fly_share_wechat_momnet).performClick();
        DialogFragment moments = dialog(page, ShareWeiChatmomentDialog.TAG);
        assertTrue(moments.isAdded());
        assertNotNull(moments.getView().findViewById(R.id.vp_share_img));
    }

    @Test
    public void feedAndArticleLoadWithAdsOnAndNoAdServed() {
        NewsDetailActivity page = article().get();
        // All three ad switches are on, yet the ad container stays GONE because no ad was served.
        assertTrue(AdvertConfig.youDaoEnabled && AdvertConfig.listEnabled && AdvertConfig.contentEnabled);
        assertEquals(View.GONE, page.findViewById(R.id.news_ad_root).getVisibility());
    }

    @Test
    public void adApkDownloadsIntoTheAdFolder() {
        main();
        // The id ad42 becomes both the file name and the entry recorded in the ADVERT preferences.
        Intent i = new Intent(app(), AdverApkDownService.class)
                .putExtra("advert_app_down", "http://ads.example/app/ad42.apk").putExtra("advert_apk_id", "ad42");
        // The service is created and its onStart called directly, which hands the intent to the
        // IntentService's worker thread.
        Robolectric.buildIntentService(AdverApkDownService.class, i).create().get().onStart(i, 1);
        // getStringSet returns the null default until a download has been recorded, hence the null
        // check before contains.
        waitFor("the download", () -> SpUtils.getInstance("ADVERT").getStringSet("SP_ADVERT_APKS_DOWNED", null) != null
                && SpUtils.getInstance("ADVERT").getStringSet("SP_ADVERT_APKS_DOWNED", null).contains("ad42"));
        File apk = new File(AdvertConfig.downloadPath, "ad42.apk");
        assertTrue(apk.length() > 0);
        // Once the download ends, the next start is an ACTION_VIEW that opens the APK.
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
    }

    @Test
    public void upgradeDialogDownloadsTheNewVersion() {
        // The server reports version 2 for this test only; finally puts back 1 so later tests see
        // no upgrade dialog.
        server.announceVersion(2);
        try {
            MainActivity main = main();
            // isAttachedToWindow shows that the dialog is really on screen, not only added to the
            // manager.
            waitFor("the upgrade dialog on screen", () -> dialog(main, "UPGRADE.DIALOG") != null
                    && dialog(main, "UPGRADE.DIALOG").getView().isAttachedToWindow());
            View v = dialog(main, "UPGRADE.DIALOG").getView();
            assertTrue(texts(v).contains("修复已知问题，提升阅读体验。"));
            v.findViewById(R.id.cv_upgrade).performClick();
            Intent[] install = new Intent[1];
            waitFor("the installer", () -> (install[0] = nextStarted()) != null && Intent.ACTION_VIEW.equals(install[0].getAction()));
            assertEquals("content", install[0].getData().getScheme()); // a file Uri may not leave the app from Android 7
            assertTrue(new File(AdvertConfig.downloadPath, "news.apk").length() > 0);
        } finally {
            server.announceVersion(1);
        }
    }

    @Test
    public void logoOpensAdvertContent() {
        MainActivity main = main();
        main.findViewById(R.id.iv_logo_main_page).performClick();
        Intent next = started(AdvertContentActivity.class);
        // The page accepts the intent the logo started instead of finishing at once.
        assertFalse(Robolectric.buildActivity(AdvertContentActivity.class, next).setup().get().isFinishing());
    }

    @Test
    public void notificationTapOpensItsArticle() {
        NewsBundle news = new NewsBundle();
        news.setNewsCId(1001L);
        news.setTitleStr("新型电池让手机续航翻倍");
        news.setNewsSId(1);
        // The splash is given the extras of a notification tap: the flag and the news bundle for
        // id 1001.
        Intent tap = new Intent(app(), SplashActivity.class).putExtra("FROM_NOTIFICATION", true).putExtra("NEWS_BUNDLE", news);
        main(tap);
        Intent open = started(NewsDetailActivity.class);
        // The detail page must open with the notification's news id.
        assertEquals(1001L, open.getLongExtra("NEWS_CID", 0));
    }

    @Test
    public void notificationTipShowsOnceInSevenDaysWhenNotificationsAreOff() {
        // With notifications off, the first launch shows the tip.
        Shadows.shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        MainActivity main = main();
        DialogFragment tip = dialog(main, "NOTIFICATIONTIP.DIALOG");
        // The tip's setting button should open the app's details page in system settings.
        tip.getView().findViewById(R.id.cv_setting).performClick();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Shadows.shadowOf(main).getNextStartedActivity().getAction());
        // A second launch straight after must not show the tip again.
        assertNull(dialog(main(), "NOTIFICATIONTIP.DIALOG"));
    }

    /**
     * Hex of the certificate the fake WeChat package is signed with; it is used only to build that
     * package's Signature.
     */
    private static final String WECHAT_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";
}
