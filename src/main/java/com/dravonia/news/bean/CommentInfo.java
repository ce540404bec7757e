/*
 * Wraps one page of comments together with a count. The count and the list size are stored
 * separately, and nothing here keeps them equal.
 */
package com.dravonia.news.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A page of comments: {"cmNum":n,"comment":[...]}.
 */
public class CommentInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int cmNum;
    /**
     * Declared as ArrayList, so the field is serializable along with the class.
     */
    private ArrayList<Comment> comment;

    public int getCmNum() {
        return cmNum;
    }

    public void setCmNum(int cmNum) {
        this.cmNum = cmNum;
    }

    public ArrayList<Comment> getComment() {
        return comment;
    }

    public void setComment(ArrayList<Comment> comment) {
        this.comment = comment;
    }
}
