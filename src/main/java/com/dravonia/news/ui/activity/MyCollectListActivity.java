/*
 * Shows the user's saved collection items in a list and lets them pick items to delete. The
 * presenter's selectCollect query comes back through loadListData, which swaps the adapter's data
 * and resets edit mode. Tapping the right title enters edit mode, and each event with code 105
 * hands over the current checked items, sliding the bottom action bar in or out. Confirming in the
 * bottom dialog sends the checked items' cids to deleteCollect, and a successful collectResult
 * runs the query again so the list reflects the deletion. isCheckStatus decides whether back and
 * cancel leave edit mode or close the screen.
 */
package com.dravonia.news.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dravonia.news.R;
import com.dravonia.news.bean.MyCollectionBean;
import com.dravonia.news.presenter.impl.MyCollectionPresenterImpl;
import com.dravonia.news.ui.adapter.MyCollectionAdapter;
import com.dravonia.news.ui.base.BaseSwipeBackActivity;
import com.dravonia.news.ui.decoration.LinearItemDecoration;
import com.dravonia.news.ui.dialog.CommonBottomSelectDialog;
import com.dravonia.news.utils.AnimationUtils;
import com.dravonia.news.view.MyCollectionView;

import java.util.ArrayList;
import java.util.List;

public class MyCollectListActivity extends BaseSwipeBackActivity<MyCollectionView, MyCollectionPresenterImpl<MyCollectionView>> implements MyCollectionView {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right_title)
    TextView mTvRightTitle;
    @BindView(R.id.tv_left_title)
    TextView mTvLeftTitle;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_news)
    RecyclerView mRecyclerNews;
    @BindView(R.id.empty)
    View emptyLayout;
    @BindView(R.id.view_bottom)
    View bottomLayout;

    /**
     * True while the list is in edit mode; onViewClicked reads it to choose between leaving edit
     * mode and finishing the activity.
     */
    private boolean isCheckStatus;

    /**
     * The same list instance is handed to the adapter, so the loop in setCheckable touches the
     * beans the adapter draws; loadListData replaces it with each non-empty result.
     */
    private List<MyCollectionBean> myCollectionList = new ArrayList<>();
    /**
     * Replaced wholesale by the data of each code 105 event; getAllCids builds the delete request
     * from it.
     */
    private List<MyCollectionBean> checkedList = new ArrayList<>();
    private MyCollectionAdapter adapter;

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar
                .statusBarDarkFont(true, 0)
                .statusBarColor(R.color.white)
                .init();
    }

    @Override
    protected void fetch() {
        // The result arrives later through loadListData, not as a return value.
        if (presenter != null) {
            presenter.selectCollect();
        }
    }

    @Override
    protected void a(Bundle extras) {

    }

    @Override
    protected int a() {
        return R.layout.activity_mycollect_list;
    }

    @Override
    protected void a(com.github.obsessive.library.a.a eventCenter) {
        if (eventCenter != null) {
            // 105: 选中项列表变化
            if (eventCenter.getEventCode() == 105) {
                if (eventCenter.getData() != null) {
                    checkedList = (List<MyCollectionBean>) eventCenter.getData();
                    // Only transitions are animated: the bar slides in when the checked list
                    // becomes non-empty and out when it becomes empty, and the visibility checks
                    // stop the same slide replaying on every selection change.
                    if (checkedList != null && checkedList.size() > 0) {
                        if (bottomLayout.getVisibility() != View.VISIBLE) {
                            AnimationUtils.btmToSelfTranslate(bottomLayout);
                        }
                    } else {
                        if (bottomLayout.getVisibility() != View.GONE) {
                            AnimationUtils.selfToBottomTranslate(bottomLayout);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected View b() {
        return null;
    }

    @Override
    protected void c() {
        setTitleView();
        initRecycleView();
        initListener();
    }

    private void initListener() {
        // Both pull gestures are off, so the list only changes through fetch and the re-query
        // after a successful delete.
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setEnableRefresh(false);
    }

    private void initRecycleView() {
        adapter = new MyCollectionAdapter(myCollectionList);
        adapter.openLoadAnimation(5);
        LinearLayoutManager lLyManager = new LinearLayoutManager(mContext);
        lLyManager.setOrientation(LinearLayoutManager.VERTICAL);
        LinearItemDecoration linearItemDecoration = new LinearItemDecoration(4, R.color.color_hint);
        mRecyclerNews.addItemDecoration(linearItemDecoration);//添加分割线
        mRecyclerNews.setLayoutManager(lLyManager);
        mRecyclerNews.setAdapter(adapter);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // Inflated with the list's parent so its layout params resolve, but not attached (false),
        // because it is handed to the adapter as its empty view instead.
        View mEmptyView = layoutInflater.inflate(R.layout.layout_empty, (ViewGroup)
                mRecyclerNews.getParent(), false);
        TextView mTvEmptyMsg = mEmptyView.findViewById(R.id.tv_empty_msg);
        mTvEmptyMsg.setText(getString(R.string.empty_msg_collect));
        adapter.setEmptyView(mEmptyView);
    }

    private void setTitleView() {
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setTextColor(getResources().getColor(R.color.black));
        mTvTitle.setText(R.string.mine_collect);
        mTvRightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is set first so back and cancel know to leave edit mode;
                // setCheckable(false) then switches the title bar and sets every item's check to
                // false.
                isCheckStatus = true;
                setCheckable(false);
            }
        });
    }

    /**
     * 设置选择状态
     */
    private void setCheckable(Boolean checkable) {
        //更新标题栏
        setTitleStatus(checkable);
        //列表编辑状态
        if (myCollectionList != null && adapter != null) {
            // A null argument means normal mode and any non-null value means edit mode; that same
            // value is written to every bean and the whole list is redrawn.
            for (MyCollectionBean bean : myCollectionList) {
                bean.setChecked(checkable);
            }
            adapter.notifyDataSetChanged();
        }

    }

    private void setTitleStatus(Boolean checkable) {
        // Null means normal mode: right title shown, left title hidden, main title mine_collect
        // and the bottom bar slid away if showing. Non-null means edit mode: left title set to
        // mine_collect and shown, right title hidden, main title edit.
        if (checkable != null) {
            mTvLeftTitle.setText(R.string.mine_collect);
        }
        AnimationUtils.startVisibleAnimation(checkable == null, mTvRightTitle);
        AnimationUtils.startVisibleAnimation(checkable == null ? false : true, mTvLeftTitle);
        mTvTitle.setText(checkable == null ? R.string.mine_collect : R.string.edit);
        if (checkable == null) {
            if (bottomLayout.getVisibility() != View.GONE) {
                AnimationUtils.selfToBottomTranslate(bottomLayout);
            }
        }

    }


    @Override
    protected void a(final com.github.obsessive.library.netstatus.b.a type) {
    }

    @Override
    protected void c_() {
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean e() {
        return true;
    }

    @Override
    protected boolean f() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.a g() {
        return null;
    }

    @Override
    protected MyCollectionPresenterImpl createPresenter() {
        return new MyCollectionPresenterImpl();
    }


    @Override
    public void loadListData(List<MyCollectionBean> bean) {
        // The bound empty layout is hidden on every result; an empty result relies on the
        // adapter's empty view from initRecycleView instead.
        emptyLayout.setVisibility(View.GONE);
        if (bean != null && bean.size() > 0) {
            // A non-empty result always lands in normal mode: the edit entry is shown, the bottom
            // bar slid away, the list replaced and the title reset.
            AnimationUtils.startVisibleAnimation(true, mTvRightTitle);
            AnimationUtils.selfToBottomTranslate(bottomLayout);
            myCollectionList = bean;
            adapter.setNewData(myCollectionList);
            isCheckStatus = false;
            AnimationUtils.startVisibleAnimation(false, mTvLeftTitle);
            mTvTitle.setText(R.string.mine_collect);
        } else {
            showToast("暂无数据");
            // The adapter is cleared and setCheckable(null) puts the title bar and bottom bar back
            // into normal mode.
            adapter.setNewData(null);
            isCheckStatus = false;
            setCheckable(null);
        }
    }


    @Override
    public void collectResult(boolean isSuccess, String msg) {
        // Only a success re-runs the query; on failure the list, edit state and msg are left
        // untouched.
        if (isSuccess) {
            presenter.selectCollect();
        }
    }

    @OnClick({R.id.fly_back, R.id.btn_cancel, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Back and cancel share one path: inside edit mode they only leave it, outside it they
            // close the screen.
            case R.id.btn_cancel:
            case R.id.fly_back:
                if (isCheckStatus) {
                    isCheckStatus = false;
                    setCheckable(null);
                } else {
                    finish();
                }
                break;
            case R.id.btn_confirm:
                final CommonBottomSelectDialog dialog = CommonBottomSelectDialog.newInstance(R.layout.dialog_bottom_select_layout);
                dialog.show(getSupportFragmentManager(), "CommonBottomSelectDialog");
                // show() only queues a fragment transaction; running it now makes getDialog()
                // return the created dialog, so init and the setters below act on it.
                getSupportFragmentManager().executePendingTransactions();
                dialog.init(dialog.getDialog());
                dialog.setmTvTitleTextStr("确定删除选定内容吗?");
                dialog.setmBtnOneTextColor(R.color.common_pink);
                dialog.setmBtnOneTextRes(R.string.confirm);
                dialog.setmBtnNextTextRes(R.string.cancel);
                dialog.setItemClickCallBack(new CommonBottomSelectDialog.ItemClickCallBack() {

                    @Override
                    public void clickItemOne() {
                        dialog.dismiss();
                        if (presenter != null) {
                            presenter.deleteCollect(getAllCids());
                        }
                    }

                    @Override
                    public void clickItemNext() {
                        dialog.dismiss();
                    }
                });
                break;
        }
    }

    private String getAllCids() {
        String ids = "";
        int length = checkedList.size();
        for (int j = 0; j < length; j++) {
            // Each cid gets a trailing comma and the last character is cut off, e.g. cids 3 and 7
            // give "3,7," then "3,7".
            ids += checkedList.get(j).getCid() + ",";
        }
        return ids.substring(0, ids.length() - 1);
    }
}
