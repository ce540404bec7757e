package com.dravonia.news.contract;

import com.dravonia.news.api.CommentService;

/**
 * Contract of the comment reply presenter: it listens to CommentService results.
 */
public interface CommentContract {

    interface CommentListener extends CommentService.Callback {
    }
}
