/*
 * getTabs returns a new list holding a UserDataFragment, a NameChageFragment and a
 * BindInputPhoneFragment in that order, each created with newInstance() on every call.
 */
package com.dravonia.news.api;

import com.github.obsessive.library.base.b;
import com.dravonia.news.ui.fragment.BindInputPhoneFragment;
import com.dravonia.news.ui.fragment.NameChageFragment;
import com.dravonia.news.ui.fragment.UserDataFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人资料的标签
 */
public class ProfileTabs {
    public List<b> getTabs(){
        List<b> tabs = new ArrayList<>();
        tabs.add(UserDataFragment.newInstance());
        tabs.add(NameChageFragment.newInstance());
        tabs.add(BindInputPhoneFragment.newInstance());

        return tabs;
    }
}
