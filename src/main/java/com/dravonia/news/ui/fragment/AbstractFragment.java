/*
 * Declares an empty abstract type that inherits all of its behavior from BaseActivity2.
 */
package com.dravonia.news.ui.fragment;

import com.dravonia.news.ui.base.BaseActivity2;

public abstract class AbstractFragment extends BaseActivity2 {
}
