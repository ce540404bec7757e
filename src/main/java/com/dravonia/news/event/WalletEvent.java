package com.dravonia.news.event;

/**
 * A wallet event for the base library's event center; code 9000 asks the wallet screen to reload.
 */
public class WalletEvent<T> extends com.github.obsessive.library.a.a<T> {

    public WalletEvent(int eventCode) {
        super(eventCode);
    }
}
