// Stand-in for the obsessive base library: the event object posted on EventBus (code + optional data).
package com.github.obsessive.library.a;

public class a<T> {
    private int eventCode = -1;
    private T data;

    public a(int eventCode) {
        this(eventCode, null);
    }

    public a(int eventCode, T data) {
        this.eventCode = eventCode;
        this.data = data;
    }

    public int getEventCode() {
        return eventCode;
    }

    public T getData() {
        return data;
    }
}
