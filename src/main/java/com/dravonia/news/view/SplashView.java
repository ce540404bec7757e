/*
 * View contract for the splash screen: ad, countdown, and jumps to guide or main.
 */
package com.dravonia.news.view;

public interface SplashView {

    void showAD();

    /** 跳转到主页 */
    void jump2Main(boolean hasLoggedIn);

    void jump2Guide(boolean hasShown);

    void showCountDown();


}
