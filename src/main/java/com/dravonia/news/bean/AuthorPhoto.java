/*
 * Adds a list of PhotoArrayBean entries on top of BaseBean's fields; the getter hands back the
 * stored list itself, not a copy.
 */
package com.dravonia.news.bean;

import com.dravonia.news.data.model.base.BaseBean;

import java.util.List;

public class AuthorPhoto extends BaseBean {

    private List<PhotoArrayBean> photo_array ;

    public List<PhotoArrayBean> getPhoto_array() {
        return photo_array;
    }

    public void setPhoto_array(List<PhotoArrayBean> photo_array) {
        this.photo_array = photo_array;
    }

}
