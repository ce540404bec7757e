/*
 * Drives the account screens end to end under Robolectric: openLogin resets the local user, starts
 * from the splash and reaches the login screen from the Mine tab, and click and type act on real
 * views. Asynchronous results are met by follow, smsTo and the inherited waitFor, which pump the
 * main looper until a started activity, an SMS code held by the test server, a toast or a fragment
 * tag appears. Tests use fresh numbers from newPhone so accounts do not collide, and check the
 * LocalUserInfo singleton and the texts shown on the Mine tab. The field main is set only by
 * openLogin, so tests using clickMine or waitForMineName must call it first.
 */
package com.dravonia.news;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.ui.activity.BindPhoneActivity;
import com.dravonia.news.ui.activity.DataActivity;
import com.dravonia.news.ui.activity.LoginActivity;
import com.dravonia.news.ui.activity.MainActivity;
import com.dravonia.news.ui.activity.PersonalRecommendActivity;
import com.dravonia.news.ui.activity.TokenInvalidActivity;
import com.dravonia.news.ui.fragment.MineFragment;
import com.dravonia.news.utils.SignUtils;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Login, registration, the token, phone binding and the profile, from the Mine tab. */
public class AccountTest extends AppTest {
    /**
     * Long enough to pass the password check that refuses "short" further down.
     */
    private static final String PWD = "secret1234";
    /**
     * Added to the time so two numbers made in the same microsecond still differ.
     */
    private static int next;
    private MainActivity main;

    private static String newPhone() {
        // Microseconds plus the counter, kept to 8 digits by the modulo and zero-padded after 139,
        // always give 11 digits: a value of 1234 becomes 13900001234.
        return String.format("139%08d", (System.nanoTime() / 1000 + next++) % 100000000);
    }

    private static void click(Activity a, int id) {
        // performClick answers false when the view has no click listener, so the message names the
        // view by its resource entry; idle then runs the work the click posted.
        assertTrue("view shown: " + a.getResources().getResourceEntryName(id), a.findViewById(id).performClick());
        idle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Waits for the next start of cls (others, e.g. the recommendations MainActivity opens, are passed by) and runs it. */
    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        // A one-element array lets the lambda store the match, as captured locals must stay
        // effectively final.
        Intent[] found = new Intent[1];
        waitFor(cls.getSimpleName(), () -> {
            // Each call removes the intent from the queue, so starts of other classes are dropped
            // for good while searching.
            Intent i = Shadows.shadowOf(from).getNextStartedActivity();
            if (i != null && cls.getName().equals(i.getComponent().getClassName())) found[0] = i;
            return found[0] != null;
        });
        // The matched intent is driven through create to resume, so the returned screen is ready
        // for clicks.
        return Robolectric.buildActivity(cls, found[0]).setup().get();
    }

    private static boolean showing(FragmentActivity a, String tag) {
        return a.getSupportFragmentManager().findFragmentByTag(tag) != null;
    }

    /** The guest opens the Mine tab and taps the avatar, which leads to the login screen. */
    private LoginActivity openLogin() throws Exception {
        // a click whose view left the screen keeps ButterKnife's debounce off until that view's post runs
        java.lang.reflect.Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        // Turning the static flag on lets this test's first click through.
        debounce.setAccessible(true);
        debounce.set(null, true);
        LocalUserInfo.getInstance().clear(); // a fresh install
        // Each call removes one queued intent; the loop ends when none are left.
        while (Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // starts left over from an earlier test
        }
        // Static, so an id set by an earlier test would otherwise carry into this one.
        Tencent.loginOpenId = null;
        main = StartTest.startFromSplash();
        click(main, R.id.rdobtn_mine);
        // A guest's Mine tab shows the login tip; the message lists the texts found.
        assertTrue(texts(main).toString(), texts(main).contains(main.getString(R.string.mine_login_tip)));
        clickMine(R.id.iv_avatar);
        return follow(main, LoginActivity.class);
    }

    private void clickMine(int id) {
        // The fragment is found by its tag; a missing fragment or view fails with a
        // NullPointerException rather than the assertion.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(MineFragment.TAG).getView().findViewById(id).performClick());
        idle();
    }

    private String smsTo(Activity a, int sendButton, String phone) {
        click(a, sendButton);
        // The code comes over the network, so the server is polled until it holds one for this
        // phone.
        waitFor("the sms", () -> server.smsCode(phone) != null);
        return server.smsCode(phone);
    }

    /** Registers a fresh phone on the register page; ends on the complete-profile page. */
    private String register(LoginActivity login) {
        String phone = newPhone();
        // The same id is clicked again after filling the form, that time as the submit.
        click(login, R.id.tv_register);
        type(login, R.id.edt_phone, phone);
        type(login, R.id.edt_verify_code, smsTo(login, R.id.tv_verify, phone));
        type(login, R.id.edt_password, PWD);
        click(login, R.id.tv_register);
        // The registration answer arrives asynchronously, so the wait is on the fragment tag
        // appearing.
        waitFor("the complete-profile page", () -> showing(login, "PERFECTDATA.FRAGMENT"));
        return phone;
    }

    private void waitForMineName(String name) {
        waitFor("the name on the Mine tab", () -> texts(main).contains(name));
    }

    @Test
    public void registerShowsCompleteProfileAndTheNameOnMineTab() throws Exception {
        LoginActivity login = openLogin();
        String phone = register(login);
        assertEquals(phone, LocalUserInfo.getInstance().getMobile());
        // The nickname the account got must reach the Mine tab even before the profile is
        // completed.
        waitForMineName(LocalUserInfo.getInstance().getNickName());
        click(login, R.id.tv_skip);
        follow(login, PersonalRecommendActivity.class);
    }

    @Test
    public void completeProfileUploadsAvatarAndNickname() throws Exception {
        LoginActivity login = openLogin();
        register(login);
        // Submitting without an avatar is refused by a toast right after idle, with no request
        // awaited.
        click(login, R.id.btn_submit);
        assertEquals(login.getString(R.string.data_upaload_avatar_tip), ShadowToast.getTextOfLatestToast());
        click(login, R.id.iv_avatar);
        pickPicture(login);
        type(login, R.id.edt_nickname, "晨读者");
        click(login, R.id.btn_submit);
        follow(login, PersonalRecommendActivity.class);
        assertEquals("1", LocalUserInfo.getInstance().getAvatarNum());
        waitForMineName("晨读者");
    }

    /** Album chosen in TakePhotoDialog; the system picker answers with a picture file. */
    private static void pickPicture(FragmentActivity a) throws Exception {
        // The latest dialog is the one the avatar click opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_photo_album).performClick();
        idle();
        Intent pick = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A 4x4 PNG written to a temp file is handed back through receiveResult as the picker's
        // answer.
        File png = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        Shadows.shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        idle();
    }

    @Test
    public void passwordAndCodeLoginShowTheNameOnMineTab() throws Exception {
        String phone = register(openLogin());
        // texts() drops blank strings, so the name wait below can pass only after the login stores
        // a name again.
        LocalUserInfo.getInstance().setNickName("");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_phone, phone);
        type(login, R.id.edt_password, PWD);
        click(login, R.id.cv_login);
        waitFor("the login", login::isFinishing);
        assertEquals(503, Shadows.shadowOf(login).getResultCode());
        waitForMineName(LocalUserInfo.getInstance().getNickName());

        LoginActivity byCode = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // In code-login mode the same ids are reused: edt_password takes the SMS code and
        // tv_forgot_pwd sends it.
        click(byCode, R.id.tv_login_type);
        type(byCode, R.id.edt_phone, phone);
        type(byCode, R.id.edt_password, smsTo(byCode, R.id.tv_forgot_pwd, phone));
        // Sending the code must not finish the screen; only the login below does.
        assertFalse(byCode.isFinishing());
        click(byCode, R.id.cv_login);
        waitFor("the code login", byCode::isFinishing);
        assertEquals("2", LocalUserInfo.getInstance().getLoginType());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        String phone = register(openLogin());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With the phone field still empty, asking for a code is refused with the phone tip.
        click(login, R.id.tv_forgot_pwd);
        click(login, R.id.tv_verify);
        assertEquals(login.getString(R.string.register_phone_input_tip), ShadowToast.getTextOfLatestToast());
        type(login, R.id.edt_phone, phone);
        type(login, R.id.edt_verify_code, smsTo(login, R.id.tv_verify, phone));
        type(login, R.id.edt_password, "another1234");
        click(login, R.id.tv_register);
        waitFor("the reset", () -> login.getString(R.string.reset_pwd_sucess).equals(ShadowToast.getTextOfLatestToast()));
        // The same screen then logs in with the new password.
        type(login, R.id.edt_phone, phone);
        type(login, R.id.edt_password, "another1234");
        click(login, R.id.cv_login);
        waitFor("the login with the new password", login::isFinishing);
    }

    @Test
    public void emptyFieldsAndWrongCodesAreRefused() throws Exception {
        LoginActivity login = openLogin();
        // Checks come in order: empty phone first, then the short password, then the unknown
        // number, which needs a server answer.
        click(login, R.id.cv_login);
        assertEquals(login.getString(R.string.register_phone_input_tip), ShadowToast.getTextOfLatestToast());
        type(login, R.id.edt_phone, newPhone());
        type(login, R.id.edt_password, "short");
        click(login, R.id.cv_login);
        assertEquals(login.getString(R.string.register_password_hint), ShadowToast.getTextOfLatestToast());
        type(login, R.id.edt_password, PWD);
        click(login, R.id.cv_login);
        waitFor("the answer", () -> login.getString(R.string.login_unregister).equals(ShadowToast.getTextOfLatestToast()));

        String phone = newPhone();
        click(login, R.id.tv_register);
        type(login, R.id.edt_phone, phone);
        smsTo(login, R.id.tv_verify, phone);
        // A wrong code must be refused and never reach the complete-profile page.
        type(login, R.id.edt_verify_code, "000");
        type(login, R.id.edt_password, PWD);
        click(login, R.id.tv_register);
        waitFor("the refusal", () -> login.getString(R.string.register_result_code_eror_verify).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(showing(login, "PERFECTDATA.FRAGMENT"));
    }

    @Test
    public void weChatAndQqLoginGoThroughTheirStandIns() throws Exception {
        LoginActivity login = openLogin();
        click(login, R.id.lly_login_wx);
        assertEquals(login.getString(R.string.weixin_no), ShadowToast.getTextOfLatestToast());
        // A fresh id from newPhone so each run logs in with a new account.
        Tencent.loginOpenId = "qq-" + newPhone();
        click(login, R.id.lly_login_qq);
        waitFor("the QQ login", () -> "4".equals(LocalUserInfo.getInstance().getLoginType()));
        follow(login, PersonalRecommendActivity.class);
        waitForMineName(LocalUserInfo.getInstance().getNickName());
    }

    @Test
    public void refusedTokenLeadsToTheGuestLogin() throws Exception {
        String phone = register(openLogin());
        // the same account signs in on another phone: this phone's token is no longer valid
        new URL("http://api.newsapp.example/loginphone?ltype=1&mobile=" + phone + "&password=" + SignUtils.sign(PWD)).openStream().close();
        // With the token refused, the sex change below is the request that opens the token screen.
        clickMine(R.id.iv_avatar);
        DataActivity data = follow(main, DataActivity.class);
        click(data, R.id.fly_sex);
        android.app.Dialog sex = ShadowDialog.getLatestDialog();
        sex.findViewById(R.id.rb_female).performClick();
        sex.findViewById(R.id.tv_confirm).performClick();
        TokenInvalidActivity invalid = follow(data, TokenInvalidActivity.class);
        // btn_sure opens the login screen, which is followed and dropped; btn_cancel then finishes
        // the token screen as a guest.
        click(invalid, R.id.btn_sure);
        follow(invalid, LoginActivity.class);
        click(invalid, R.id.btn_cancel);
        waitFor("the guest login", invalid::isFinishing);
        assertEquals("6", LocalUserInfo.getInstance().getLoginType());
        waitForMineName(main.getString(R.string.mine_login_tip));
        // waitFor keeps pumping the looper during the pause, so those answers are handled rather
        // than left queued.
        long settled = System.currentTimeMillis() + 2000; // answers to other requests sent with the old token
        waitFor("the old token's last answers", () -> System.currentTimeMillis() > settled);
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) {
            // each opened the token screen again: leave none behind for the next test
        }
    }

    @Test
    public void profileChangesAreSavedAndShownOnMineTab() throws Exception {
        register(openLogin());
        clickMine(R.id.iv_avatar);
        DataActivity data = follow(main, DataActivity.class);
        click(data, R.id.fly_user_sign);
        android.app.Dialog sign = ShadowDialog.getLatestDialog();
        ((EditText) sign.findViewById(R.id.et_danmu)).setText("每天读一点");
        sign.findViewById(R.id.btnSubmit).performClick();
        // The signature is saved through the dialog's submit, then shown on the Mine tab.
        waitFor("the saved signature", () -> "每天读一点".equals(LocalUserInfo.getInstance().getSignature()));
        waitForMineName("每天读一点");
        assertEquals("", LocalUserInfo.getInstance().getBirthDay()); // not the birthday row's label

        click(data, R.id.fly_avatar);
        pickPicture(data);
        // The stored avatar number changes only after the upload's answer.
        waitFor("the avatar upload", () -> "1".equals(LocalUserInfo.getInstance().getAvatarNum()));

        click(data, R.id.fly_nickname);
        type(data, R.id.edt_change_name, "夜读人");
        click(data, R.id.tv_subtitle);
        waitForMineName("夜读人");
        // The request must finish before the server is read back below.
        settle();
        // The server's user record is fetched with the current token and its JSON text checked for
        // the new name.
        try (java.io.InputStream in = new URL("http://api.newsapp.example/selfuserinfo?token=" + LocalUserInfo.getInstance().getToken()).openStream()) {
            assertTrue(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("\"nickname\":\"夜读人\""));
        }
    }

    @Test
    public void phoneIsBoundWithTheSmsCode() throws Exception {
        LoginActivity login = openLogin();
        Tencent.loginOpenId = "qq-" + newPhone();
        // A QQ account has no phone yet, so the bind page starts at the phone entry.
        click(login, R.id.lly_login_qq);
        waitFor("the QQ login", () -> "4".equals(LocalUserInfo.getInstance().getLoginType()));
        clickMine(R.id.iv_avatar);
        DataActivity data = follow(main, DataActivity.class);
        click(data, R.id.fly_phone_bind);
        BindPhoneActivity bind = follow(data, BindPhoneActivity.class);
        String phone = newPhone();
        enterPhoneAndCode(bind, phone);
        waitFor("the bound phone", () -> showing(bind, "BINDPHONESUCCESS.FRAGMENT"));
        assertEquals(phone, LocalUserInfo.getInstance().getMobile());
        // The test requires that the server holds no pending code for the phone once binding used
        // it.
        assertNull(server.smsCode(phone));
    }

    /** Change phone up to the new number's code: the old phone's code is checked first. */
    private BindPhoneActivity changePhoneTo(String old, String mobile) {
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        // On this first page btn_submit sends the code to the old phone.
        type(bind, R.id.vce_verify, smsTo(bind, R.id.btn_submit, old)); // the old phone, filled in
        waitFor("the new phone page", () -> showing(bind, "BINDNEWPHONE.FRAGMENT"));
        enterPhoneAndCode(bind, mobile);
        return bind;
    }

    /** Types a phone on the bind page, submits it and types the code sent to it. */
    private void enterPhoneAndCode(BindPhoneActivity bind, String mobile) {
        type(bind, R.id.edt_phone, mobile);
        type(bind, R.id.vce_verify, smsTo(bind, R.id.btn_submit, mobile));
    }

    private static android.app.Dialog unbindDialog(String nickname) {
        // The dialog appears only after the server answers that the number is taken.
        waitFor("the unbind dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        // Its text must name the account that owns the number.
        assertTrue(((android.widget.TextView) d.findViewById(R.id.tv_content)).getText().toString().contains(nickname));
        return d;
    }

    @Test
    public void phoneChangeRefusedForAnotherAccountsPhoneThenAnotherNumberIsTaken() {
        // The first account's phone becomes the taken number; its nickname is read before the
        // second registration replaces the local user.
        String taken = registerUser();
        String owner = LocalUserInfo.getInstance().getNickName();
        String old = registerUser();
        BindPhoneActivity bind = changePhoneTo(old, taken);
        unbindDialog(owner).findViewById(R.id.btn_cancel).performClick(); // back, once
        // Back on the new-phone page only once the verify fragment is gone.
        waitFor("the new phone page", () -> showing(bind, "BINDNEWPHONE.FRAGMENT") && !showing(bind, "BINDINPUTCHANGEVERIFY.FRAGMENT"));
        String next = newPhone();
        enterPhoneAndCode(bind, next);
        waitFor("the changed phone", () -> showing(bind, "BINDPHONESUCCESS.FRAGMENT"));
        settle(); // the code typed for the refused number is not sent again with this one
        assertFalse(ShadowToast.showedToast(bind.getString(R.string.register_result_code_eror_verify)));
        // The stored phone is the second number, not the refused one.
        assertEquals(next, LocalUserInfo.getInstance().getMobile());
    }

    @Test
    public void phoneChangeUnbindsAnotherAccountsPhoneOnConfirm() {
        String taken = registerUser();
        String owner = LocalUserInfo.getInstance().getNickName();
        // The old account's phone goes straight into changePhoneTo.
        BindPhoneActivity bind = changePhoneTo(registerUser(), taken);
        unbindDialog(owner).findViewById(R.id.btn_sure).performClick();
        waitFor("the changed phone", () -> showing(bind, "BINDPHONESUCCESS.FRAGMENT"));
        // Confirming the unbind moves the taken number to this account.
        assertEquals(taken, LocalUserInfo.getInstance().getMobile());
    }
}
