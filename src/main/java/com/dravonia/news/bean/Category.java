/*
 * Describes a news category label that sorts by display order and compares equal by type and
 * label.
 */
package com.dravonia.news.bean;

import android.support.annotation.NonNull;

import java.io.Serializable;

public class Category implements Serializable, Comparable<Category> {

    private static final long serialVersionUID = -166593840808043596L;

    private String label_type;
    private String label;
    private String picurl;
    private String disp_order;

    public String getLabel_type() {
        return label_type;
    }

    public String getLabel() {
        return label;
    }

    private String getPicurl() {
        return picurl;
    }

    public String getRealPicUrl() {
        // Appends picurl to a fixed base path; a null picurl puts the text null at the end.
        return "http://img.news.example/label/" + getPicurl();
    }

    public String getDisp_order() {
        return disp_order;
    }

    public void setDisp_order(String disp_order) {
        this.disp_order = disp_order;
    }

    /**
     * Equal when label_type and label match; disp_order and picurl are ignored, which agrees with
     * hashCode. The argument must be a Category, and this object's label_type and label must be
     * non-null, or a cast or null-pointer exception follows.
     */
    @Override
    public boolean equals(Object obj) {
        Category category = (Category) obj;
        return getLabel_type().equals(category.getLabel_type()) && getLabel().equals(category.getLabel());
    }

    @Override
    public int hashCode() {
        int result = label_type != null ? label_type.hashCode() : 0;
        return 31 * result + (label != null ? label.hashCode() : 0);
    }

    /**
     * Parses both disp_order strings as integers and subtracts them. For example, 3 against 7
     * gives -4, so 3 sorts first. A null or non-numeric value throws NumberFormatException.
     */
    @Override
    public int compareTo(@NonNull Category category) {
        return Integer.valueOf(getDisp_order()) - Integer.valueOf(category.getDisp_order());
    }


    @Override
    public String toString() {
        return getLabel_type() + "_" + getLabel() + "_" + getDisp_order() + "_" + getPicurl();
    }
}
