package com.dravonia.news.model;

import com.dravonia.news.api.Cancellable;

/**
 * A presenter's model; cancel drops its pending requests.
 */
public interface BaseModel extends Cancellable {
}
