package com.dravonia.news.interactor;

import com.github.obsessive.library.base.BaseLazyFragment;

import java.util.List;

/**
 * Pages of the profile screen.
 */
public interface DataInteractor {
    List<BaseLazyFragment> getDataFragments();
}
