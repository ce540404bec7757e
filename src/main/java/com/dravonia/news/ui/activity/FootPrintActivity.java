/*
 * Lists footprint news items in a two-column staggered grid and lets the user switch between
 * normal mode and an edit mode where items can be selected for deletion. c() sets up the adapter
 * and its selection callback, and initView then fills it from createFootPrintList. onClick drives
 * the edit toggle and opens a confirm dialog when something is selected. The adapter's mode, the
 * edit label and the delete counter's visibility change together so they stay in step.
 */
package com.dravonia.news.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.netstatus.b;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dravonia.news.R;
import com.dravonia.news.bean.News;
import com.dravonia.news.mvp.BasePresenter;
import com.dravonia.news.presenter.ModelPresenter;
import com.dravonia.news.ui.adapter.FootPrintAdapter;
import com.dravonia.news.ui.base.BaseSwipeBackActivity;
import com.dravonia.news.widget.NewsStaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class FootPrintActivity extends BaseSwipeBackActivity {

    @BindView(R.id.refresh_layout_foot_print)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_foot_print)
    RecyclerView mRecyclerFoot;
    @BindView(R.id.tv_edit_foot_print)
    TextView mTvEdit;
    @BindView(R.id.img_back_toolbar_popup)
    ImageView mBack;
    @BindView(R.id.tv_title_toolbar_popup)
    TextView mTvTitle;
    @BindView(R.id.tv_delete_count)
    TextView mTvDeleteCount;

    /**
     * Created in c(). refreshData and onClick use it, so they must not run before c().
     */
    private FootPrintAdapter adapter;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Starts this activity with a plain intent that carries no extras.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, FootPrintActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void a(Bundle extras) {

    }


    @Override
    protected int a() {
        return R.layout.activity_foot_print;
    }

    @Override
    protected void a(com.github.obsessive.library.a.a event) {

    }

    @Override
    protected View b() {
        return null;
    }

    @Override
    protected void c() {
        mTvTitle.setText("足迹");
        // Two columns, with items laid out vertically.
        mRecyclerFoot.setLayoutManager(new NewsStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // Starts with no data, and refreshData supplies the items later.
        adapter = new FootPrintAdapter(null);
        adapter.setMode(FootPrintAdapter.Mode.NORMAL);
        adapter.bindToRecyclerView(mRecyclerFoot);
        adapter.setEmptyView(R.layout.item_foot_empty);
        adapter.setSelectListener(new FootPrintAdapter.OnSelectCountListener() {
            // Keeps the delete label in step with the selection. For example, three selected items
            // show 删除(3).
            @Override
            public void onSelectCountChanged(int count) {
                mTvDeleteCount.setText("删除(" + count + ")");
            }
        });
    }

    @Override
    protected boolean e() {
        return false;
    }

    @Override
    protected boolean f() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.a g() {
        return BaseAppCompatActivity.a.LEFT;
    }

    protected ModelPresenter<Object> newPresenter() {
        return new ModelPresenter<>();
    }

    @Override
    protected void initView() {
        // refreshData reads adapter, so adapter must already have been created in c().
        refreshData();
    }

    public void refreshData() {
        // Replaces the whole data set on each call instead of appending.
        adapter.setNewData(createFootPrintList());
    }

    private List<News> createFootPrintList() {
        List<News> createList = new ArrayList<>();
        // Builds 20 items with i from 0 to 19. Each has i appended to its author text, c_id equal
        // to i and s_id set to SOURCE_TYPE_WEIBO.
        for (int i = 0; i < 20; i++) {
            News news = new News();
            news.setAuthor("假的作者" + i);
            news.setC_id(i);
            news.setS_id(News.SOURCE_TYPE_WEIBO);
            createList.add(news);
        }

        return createList;
    }


    @OnClick({R.id.img_back_toolbar_popup, R.id.tv_edit_foot_print, R.id.tv_delete_count})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.img_back_toolbar_popup:
                finish();
                break;

            case R.id.tv_edit_foot_print://编辑
                // Flips NORMAL to EDIT and back. The label text, the adapter mode and the delete
                // counter switch together, and the counter is hidden outside edit mode.
                if (adapter.getMode() == FootPrintAdapter.Mode.NORMAL) {
                    mTvEdit.setText("取消");
                    adapter.setMode(FootPrintAdapter.Mode.EDIT);
                    mTvDeleteCount.setVisibility(View.VISIBLE);
                } else if (adapter.getMode() == FootPrintAdapter.Mode.EDIT) {
                    mTvEdit.setText("编辑");
                    adapter.setMode(FootPrintAdapter.Mode.NORMAL);
                    mTvDeleteCount.setVisibility(View.GONE);
                }

                break;

            case R.id.tv_delete_count://删除数量

                // With nothing selected the tap does nothing, so the dialog only opens when at
                // least one item is selected.
                if (adapter.getSelectedCount() > 0) {
                    showDeleteDialog();
                }
                break;
        }
    }

    private void showDeleteDialog() {
        // Inflating against the decor view with attachToRoot false gives the layout proper
        // parameters without adding it to the window. The dialog then takes it as its content.
        View collectionDeleteView = LayoutInflater.from(this)
                .inflate(R.layout.layout_dialog_delete_foot_print, (ViewGroup) getWindow().getDecorView(), false);
        final Dialog dialog = new Dialog(this, R.style.DeleteDialog);
        dialog.setContentView(collectionDeleteView);
        // Back presses and outside taps cannot close the dialog, so only the two buttons dismiss
        // it.
        dialog.setCancelable(false);

        collectionDeleteView.findViewById(R.id.tv_cancel_delete_foot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        collectionDeleteView.findViewById(R.id.tv_delete_delete_foot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
    }

    @Override
    protected void a(b.a status) {

    }

    @Override
    protected void c_() {

    }

}
