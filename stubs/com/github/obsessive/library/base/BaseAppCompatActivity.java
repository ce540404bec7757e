// Stand-in for the obsessive base library: base activity (layout, view binding, EventBus, network hooks, app manager, helpers).
package com.github.obsessive.library.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.github.obsessive.library.netstatus.NetStateReceiver;
import com.github.obsessive.library.netstatus.b;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseAppCompatActivity extends AppCompatActivity {

    /** overridePendingTransition mode. */
    public enum a {
        LEFT, RIGHT, TOP, BOTTOM, SCALE, FADE
    }

    protected static String TAG_LOG = null;
    protected int mScreenWidth = 0;
    protected int mScreenHeight = 0;
    protected float mScreenDensity = 0.0f;
    protected Context mContext = null;

    private Unbinder unbinder;
    private VaryViewHelper varyViewHelper;
    private com.github.obsessive.library.netstatus.c netObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (f()) {
            enterTransition(g());
        }
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent() != null ? getIntent().getExtras() : null;
        if (extras != null) {
            a(extras);
        }
        if (e()) {
            EventBus.getDefault().register(this);
        }
        if (isApplyStatusBarTranslucency()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        mContext = this;
        TAG_LOG = getClass().getSimpleName();
        com.github.obsessive.library.base.a.a().a(this);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        mScreenDensity = displayMetrics.density;
        mScreenHeight = displayMetrics.heightPixels;
        mScreenWidth = displayMetrics.widthPixels;

        if (a() != 0) {
            setContentView(a());
        } else {
            throw new IllegalArgumentException("You must return a right contentView layout resource Id");
        }

        netObserver = new com.github.obsessive.library.netstatus.c() {
            @Override
            public void a(b.a type) {
                BaseAppCompatActivity.this.a(type);
            }

            @Override
            public void a() {
                c_();
            }
        };
        NetStateReceiver.a(netObserver);
        c();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        unbinder = ButterKnife.bind(this);
        View target = b();
        if (target != null) {
            varyViewHelper = new VaryViewHelper(target);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        fetch();
    }

    @Override
    public void finish() {
        super.finish();
        com.github.obsessive.library.base.a.a().b(this);
        if (f()) {
            exitTransition(g());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            try {
                unbinder.unbind();
            } catch (IllegalStateException ignored) {
            }
        }
        NetStateReceiver.b(netObserver);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        com.github.obsessive.library.base.a.a().b(this);
    }

    /**
     * The library gives each mode its own pair of enter and exit animations; this stub gives LEFT,
     * RIGHT, TOP and BOTTOM the same platform slide-and-fade pair, and gives SCALE the same plain
     * fade as FADE.
     */
    private void enterTransition(a mode) {
        if (mode == a.LEFT || mode == a.RIGHT || mode == a.TOP || mode == a.BOTTOM) {
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
        } else if (mode == a.SCALE || mode == a.FADE) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    private void exitTransition(a mode) {
        if (mode == a.LEFT || mode == a.RIGHT || mode == a.TOP || mode == a.BOTTOM) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
        } else if (mode == a.SCALE || mode == a.FADE) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /** receives every posted a.a (and its subclasses) and hands it to the event hook. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(com.github.obsessive.library.a.a event) {
        if (event != null) {
            a(event);
        }
    }

    // ---- hooks ----

    /** the intent extras (only called when there are some). */
    protected void a(Bundle extras) {
    }

    /** the layout resource id. */
    protected abstract int a();

    /** an EventBus event (only when e() returns true). */
    protected void a(com.github.obsessive.library.a.a event) {
    }

    /** the view that loading / error messages take the place of, or null. */
    protected View b() {
        return null;
    }

    /** sets up views and listeners; views are already bound. */
    protected void c() {
    }

    /** network connected. */
    protected void a(b.a type) {
    }

    /** network disconnected. */
    protected void c_() {
    }

    /** whether this activity receives EventBus events. */
    protected boolean e() {
        // In the library these hooks are abstract, so every activity must choose; this stub
        // answers false here, and b(), f(), g() and isApplyStatusBarTranslucency() likewise fall
        // back to null or false when not overridden.
        return false;
    }

    /** whether opening and closing use the transition of g(). */
    protected boolean f() {
        return false;
    }

    /** the transition mode. */
    protected a g() {
        return null;
    }

    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    /** loads data once the activity has been created. */
    protected void fetch() {
    }

    // ---- helpers ----

    public void showToast(String msg) {
        if (msg != null && !msg.trim().isEmpty()) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    protected void openActivity(Class<?> clazz) {
        openActivity(clazz, null);
    }

    protected void openActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void openActivityForResult(Class<?> clazz, int requestCode) {
        openActivityForResult(clazz, requestCode, null);
    }

    protected void openActivityForResult(Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /** shows (or hides) the loading view over b(). */
    protected void a(boolean toggle, String msg) {
        // When no target view was given, the library throws IllegalArgumentException here; this
        // stub ignores the call, so an activity whose b() returns null shows no loading view and
        // reports nothing.
        if (varyViewHelper != null) {
            varyViewHelper.toggleLoading(toggle, msg);
        }
    }

    /** shows (or hides) an error / empty message over b(); a click runs onClickListener. */
    protected void a(boolean toggle, String msg, View.OnClickListener onClickListener) {
        // As with loading, a missing target view is ignored here, where the library throws.
        if (varyViewHelper != null) {
            varyViewHelper.toggleMessage(toggle, msg, onClickListener);
        }
    }
}
