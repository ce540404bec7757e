/*
 * Callback for a view that is handed its list of lazy-loading fragments.
 */
package com.dravonia.news.view;

import com.github.obsessive.library.base.BaseLazyFragment;

import java.util.List;

public interface DataView {

    void initializeViews(List<BaseLazyFragment> fragmentList);

}
