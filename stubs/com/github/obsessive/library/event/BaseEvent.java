// Stand-in for the obsessive base library: older name of the EventBus event object (see a.a).
package com.github.obsessive.library.event;

public class BaseEvent<T> extends com.github.obsessive.library.a.a<T> {
    public BaseEvent(int eventCode) {
        super(eventCode);
    }

    public BaseEvent(int eventCode, T data) {
        super(eventCode, data);
    }
}
