// Stand-in for the obsessive base library: older name of the EventBus event object (see a.a).
package com.github.obsessive.library.event;

public class EventMessage<T> extends com.github.obsessive.library.a.a<T> {
    public EventMessage(int eventCode) {
        super(eventCode);
    }

    public EventMessage(int eventCode, T data) {
        super(eventCode, data);
    }
}
