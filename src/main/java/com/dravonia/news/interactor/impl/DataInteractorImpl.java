/*
 * Supplies the fragments of the user data screen in a fixed order: user data, then name change,
 * then phone binding.
 */
package com.dravonia.news.interactor.impl;

import com.github.obsessive.library.base.BaseLazyFragment;
import com.dravonia.news.interactor.DataInteractor;
import com.dravonia.news.ui.fragment.BindPhoneFragment;
import com.dravonia.news.ui.fragment.NameChageFragment;
import com.dravonia.news.ui.fragment.UserDataFragment;

import java.util.ArrayList;
import java.util.List;

public class DataInteractorImpl implements DataInteractor {
    @Override
    public List<BaseLazyFragment> getDataFragments() {
        // Each call builds a new list and new fragment instances, so callers own what they get
        // back.
        ArrayList<BaseLazyFragment> baseLazyFragments = new ArrayList<>();
        baseLazyFragments.add(UserDataFragment.newInstance());
        baseLazyFragments.add(NameChageFragment.newInstance());
        baseLazyFragments.add(BindPhoneFragment.newInstance());
        return baseLazyFragments;
    }
}
