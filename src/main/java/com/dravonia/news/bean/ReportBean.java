package com.dravonia.news.bean;

/**
 * One reason in the report list (ReportAdapter): its title and whether it is ticked.
 */
public class ReportBean {

    private String title;
    private boolean ifSelected;

    public ReportBean(String title, boolean ifSelected) {
        this.title = title;
        this.ifSelected = ifSelected;
    }

    public String getTitle() {
        return title;
    }

    public boolean isIfSelected() {
        return ifSelected;
    }

    public void setIfSelected(boolean ifSelected) {
        this.ifSelected = ifSelected;
    }
}
