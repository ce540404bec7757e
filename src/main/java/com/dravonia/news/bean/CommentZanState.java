package com.dravonia.news.bean;

import java.util.List;

/**
 * Reply of select_comment_if_liked: the ids of the comments the user has liked.
 */
public class CommentZanState {

    private List<Long> cidArray;

    public List<Long> getCidArray() {
        return cidArray;
    }

    public void setCidArray(List<Long> cidArray) {
        this.cidArray = cidArray;
    }
}
