/*
 * Decides from the session stored in LocalUserInfo whether the user counts as logged in,
 * optionally prompting for login. All three methods apply the same test to token, uid and login
 * type. checkLoginOrPrompt and checkLoginWithCallback can also show a ConfirmDialog whose confirm
 * button starts LoginActivity for result with request code 103. When the dialog is shown, context
 * is cast to FragmentActivity to show it and to Activity to start the login, so it must be a
 * FragmentActivity then.
 */
package com.dravonia.news.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.dravonia.news.R;
import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.ui.activity.LoginActivity;
import com.dravonia.news.ui.dialog.ConfirmDialog;

public class LoginUtils {
    public static boolean checkLoginOrPrompt(final Context context, boolean showDialog) {
        // Not logged in when the token is empty, the uid is "0" or empty, the login type is "6",
        // or the uid or token equals the encoded device MAC value from DeviceUtils.
        if (TextUtils.isEmpty(LocalUserInfo.getInstance().getToken()) ||
                (LocalUserInfo.getInstance().getUid().equals("0") || TextUtils.isEmpty(LocalUserInfo.getInstance().getUid())
                        || LocalUserInfo.getInstance().getLoginType().equals("6")||
                        LocalUserInfo.getInstance().getUid().equals(DeviceUtils.getMacAddressEncoded())
                        ||LocalUserInfo.getInstance().getToken().equals(DeviceUtils.getMacAddressEncoded()))) {
            // With showDialog false the check is silent and only the return value reports the
            // result.
            if (showDialog) {
                ConfirmDialog dialog = ConfirmDialog.newInstance("", context.getString(R.string.tip_dialog_login),
                        context.getString(R.string.cancel), context.getString(R.string.app_login_bold));
                dialog.setListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void sure() {
                        // The login result arrives in the calling activity's onActivityResult
                        // under request code 103.
                        Intent toLogin = new Intent(context, LoginActivity.class);
                        ((Activity)context).startActivityForResult(toLogin, 103);
                    }

                    @Override
                    public void dismiss() {

                    }
                });
                dialog.show(((FragmentActivity)context).getSupportFragmentManager(), "COMMONTIP.DIALOG");
            }
            // Returns false right after showing the dialog; logging in later does not change this
            // call's result.
            return false;
        }
        return true;
    }

    /**
     * 不做任何操作，只判断用户是否登录
     */
    public static boolean isLoggedIn() {

        // Same test as checkLoginOrPrompt, with no dialog.
        if (TextUtils.isEmpty(LocalUserInfo.getInstance().getToken()) ||
                (LocalUserInfo.getInstance().getUid().equals("0") || TextUtils.isEmpty(LocalUserInfo.getInstance().getUid())
                        || LocalUserInfo.getInstance().getLoginType().equals("6")||
                        LocalUserInfo.getInstance().getUid().equals(DeviceUtils.getMacAddressEncoded())
                        ||LocalUserInfo.getInstance().getToken().equals(DeviceUtils.getMacAddressEncoded())) ) {

            return false;
        }

        return true;
    }

    /**
     * Same test and dialog as checkLoginOrPrompt, but the dialog's dismiss is forwarded to
     * listener; its cancel and sure callbacks are not.
     */
    public static boolean checkLoginWithCallback(final Context context, boolean showDialog, @NonNull ConfirmDialog.ConfirmListener listener) {

        if (TextUtils.isEmpty(LocalUserInfo.getInstance().getToken()) ||
                (LocalUserInfo.getInstance().getUid().equals("0") || TextUtils.isEmpty(LocalUserInfo.getInstance().getUid())
                        || LocalUserInfo.getInstance().getLoginType().equals("6")||
                        LocalUserInfo.getInstance().getUid().equals(DeviceUtils.getMacAddressEncoded())
                        ||LocalUserInfo.getInstance().getToken().equals(DeviceUtils.getMacAddressEncoded()))) {
            if (showDialog) {
                ConfirmDialog dialog = ConfirmDialog.newInstance("", context.getString(R.string.tip_dialog_login),
                        context.getString(R.string.cancel), context.getString(R.string.app_login_bold));
                dialog.setListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void sure() {
                        Intent toLogin = new Intent(context, LoginActivity.class);
                        ((Activity)context).startActivityForResult(toLogin, 103);
                    }

                    @Override
                    public void dismiss() {
                        if (listener != null) {
                            listener.dismiss();
                        }
                    }
                });
                dialog.show(((FragmentActivity)context).getSupportFragmentManager(), "COMMONTIP.DIALOG");
            }
            return false;
        }
        return true;
    }
}
