// Stand-in for the obsessive base library: older name of the EventBus event object (see a.a).
package com.github.obsessive.library.event;

public class CodeEvent<T> extends com.github.obsessive.library.a.a<T> {
    public CodeEvent(int eventCode) {
        super(eventCode);
    }

    public CodeEvent(int eventCode, T data) {
        super(eventCode, data);
    }
}
