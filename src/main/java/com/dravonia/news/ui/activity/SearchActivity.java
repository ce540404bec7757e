/*
 * Runs a search screen that shows SearchNewsFragment in the fly_search container and posts queries
 * on EventBus. When the keyboard's search action fires, the trimmed text is posted as an event
 * with code 11000. Events with that code that reach a(...) put their String data into the search
 * box with the cursor at the end. The cancel button calls d.a on the search box and then finishes
 * the activity.
 */
package com.dravonia.news.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.obsessive.library.base.b;
import com.github.obsessive.library.c.d;
import com.dravonia.news.R;
import com.dravonia.news.callback.ArticleListView;
import com.dravonia.news.mvp.BasePresenter;
import com.dravonia.news.presenter.ArticlesPresenter;
import com.dravonia.news.ui.base.BaseSwipeBackActivity;
import com.dravonia.news.ui.fragment.SearchNewsFragment;
import com.dravonia.news.utils.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;

public class SearchActivity extends BaseSwipeBackActivity {

    @BindView(R.id.fly_title_root)
    FrameLayout mFryTitleRoot;
    @BindView(R.id.edt_search)
    EditText mEditView;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected int a() {
        return R.layout.activity_search;
    }

    @Override
    protected void a(com.github.obsessive.library.a.a action) {
        switch (action.getEventCode()) {
            // Example: data "news" sets the text and moves the cursor to position 4, after the
            // last character.
            case 11000:
                String searchContent = (String) action.getData();
                // The null check skips the update when the view binding is not in place.
                if (mEditView != null) {
                    mEditView.setText(searchContent);
                    mEditView.setSelection(searchContent.length());
                }
                break;
        }
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar
                .statusBarDarkFont(false, 0f)
                .statusBarColor(R.color.transparent)
                .init();
    }

    @Override
    protected View b() {
        return null;
    }

    @Override
    protected void c() {
        StatusBarUtils.applyStatusBarPadding(this, mFryTitleRoot);
        showFragment(SearchNewsFragment.newInstance(), "SearchNewsFragment");
        // Returning true for the search action consumes it; other actions return false and keep
        // their default handling.
        mEditView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(v.getText().toString().trim());
                return true;
            }
            return false;
        });
    }

    private void search(String key) {
        // Text is trimmed before this check, so input of only spaces counts as empty and shows the
        // hint toast instead of posting.
        if (TextUtils.isEmpty(key)) {
            showToast(getString(R.string.search_key_hint));
            return;
        }
        EventBus.getDefault().post(new com.github.obsessive.library.a.a<>(11000, key));
    }

    @Override
    protected boolean e() {
        return true;
    }

    protected ArticlesPresenter<ArticleListView> newPresenter() {
        return new ArticlesPresenter<>();
    }

    @OnClick({R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                d.a((View) mEditView);
                finish();
                break;
        }
    }

    public void showFragment(b fragment, String tag) {
        // replace removes any fragment already in fly_search, so calling this again swaps rather
        // than stacks; commit runs the transaction asynchronously.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fly_search, fragment, tag)
                .commit();
    }
}
