package com.dravonia.news.event;

/**
 * Base of the app's own EventBus events; subscribers take EventBase and check the subclass.
 */
public abstract class EventBase {
}
