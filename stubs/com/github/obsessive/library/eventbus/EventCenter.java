// Stand-in for the obsessive base library: older name of the EventBus event object (see a.a).
package com.github.obsessive.library.eventbus;

public class EventCenter<T> extends com.github.obsessive.library.a.a<T> {
    public EventCenter(int eventCode) {
        super(eventCode);
    }

    public EventCenter(int eventCode, T data) {
        super(eventCode, data);
    }
}
