// Stand-in for the obsessive base library: lazy fragment base (layout, view binding, EventBus, first-visible / visible / invisible hooks, helpers).
package com.github.obsessive.library.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class b extends Fragment {
    protected static String TAG_LOG = null;
    protected Context mContext = null;
    protected int mScreenWidth = 0;
    protected int mScreenHeight = 0;
    protected float mScreenDensity = 0.0f;

    private boolean isFirstVisible = true;
    private boolean isFirstInvisible = true;
    private boolean isPrepared;
    private Unbinder unbinder;
    private VaryViewHelper varyViewHelper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG_LOG = getClass().getSimpleName();
        if (isBindEventBusHere() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getLayoutId() != 0) {
            return inflater.inflate(getLayoutId(), container, false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        View target = getLoadingTargetView();
        varyViewHelper = target != null ? new VaryViewHelper(target) : null;
        if (getActivity() != null) {
            android.util.DisplayMetrics dm = getResources().getDisplayMetrics();
            mScreenDensity = dm.density;
            mScreenHeight = dm.heightPixels;
            mScreenWidth = dm.widthPixels;
        }
        initView(view);
        initListener();
        initData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
        if (isLoadOnCreate() || (getUserVisibleHint() && !isHidden())) {
            firstVisible();
        }
    }

    private void firstVisible() {
        if (isFirstVisible && isPrepared) {
            isFirstVisible = false;
            onFirstUserVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibilityChanged(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        visibilityChanged(!hidden);
    }

    private void visibilityChanged(boolean visible) {
        if (visible) {
            if (isFirstVisible) {
                firstVisible();
            } else if (isPrepared) {
                onUserVisible();
            }
        } else if (isFirstInvisible) {
            isFirstInvisible = false;
        } else if (isPrepared) {
            onUserInvisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            try {
                unbinder.unbind();
            } catch (IllegalStateException ignored) {
            }
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /** receives every posted a.a (and its subclasses) and hands it to the event hook. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(com.github.obsessive.library.a.a event) {
        if (event != null) {
            onEvent(event);
        }
    }

    // ---- hooks ----

    /** the layout resource id. */
    protected abstract int getLayoutId();

    /** the view that loading / error messages take the place of, or null. */
    protected View getLoadingTargetView() {
        return null;
    }

    /** sets up views and listeners; views are already bound. */
    protected void initView(View view) {
    }

    protected void initListener() {
    }

    protected void initData() {
    }

    /** an EventBus event (only when isBindEventBusHere() returns true). */
    protected void onEvent(com.github.obsessive.library.a.a event) {
    }

    protected boolean isBindEventBusHere() {
        return false;
    }

    /** true to run onFirstUserVisible as soon as the view is ready, visible or not. */
    protected boolean isLoadOnCreate() {
        return false;
    }

    /** first time the fragment becomes visible. */
    protected void onFirstUserVisible() {
    }

    protected void onUserVisible() {
    }

    protected void onUserInvisible() {
    }

    // ---- helpers ----

    protected void openActivity(Class<?> clazz) {
        openActivity(clazz, null);
    }

    protected void openActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /** opens the activity with a shared-element transition from view (named name). */
    protected void openActivity(Class<?> clazz, Bundle bundle, View view, String name) {
        Intent intent = new Intent(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (view == null || name == null || getActivity() == null) {
            startActivity(intent);
            return;
        }
        android.support.v4.app.ActivityOptionsCompat options =
                android.support.v4.app.ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), view, name);
        startActivity(intent, options.toBundle());
    }

    protected void openActivityForResult(Class<?> clazz, int requestCode) {
        openActivityForResult(clazz, requestCode, null);
    }

    protected void openActivityForResult(Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void showToast(String msg) {
        if (msg != null && !msg.trim().isEmpty() && getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /** shows (or hides) the loading view over getLoadingTargetView(). */
    protected void toggleShowLoading(boolean toggle, String msg) {
        if (varyViewHelper != null) {
            varyViewHelper.toggleLoading(toggle, msg);
        }
    }

    /** shows (or hides) an error / empty message over getLoadingTargetView(); a click runs onClickListener. */
    protected void toggleShowError(boolean toggle, String msg, View.OnClickListener onClickListener) {
        if (varyViewHelper != null) {
            varyViewHelper.toggleMessage(toggle, msg, onClickListener);
        }
    }
}
