package com.dravonia.news.event;

/**
 * Asks the feed of one channel (type = label_type) to refresh.
 */
public class RefreshEvent extends EventBase {
    private final int type;

    public RefreshEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
