package com.dravonia.news.ui.fragment;

/**
 * Base of the main tab fragments (MainFragment, MainVideoFragment): an AbstractFragment, so
 * MainActivity keeps all tabs in one type.
 */
public abstract class BaseLazyFragment extends AbstractFragment {
}
