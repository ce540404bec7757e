/*
 * Runs a two-stage setup screen. First the user picks male or female, and the choice goes to
 * CategoryPresenter.checkBaseInfo, whose answer arrives in showBaseInfoResult. Then the user picks
 * categories from a three-column grid that the presenter fills through showCategoryList. A
 * confirmed sex or a tap on tv_jump calls showRecommendPage, which sets sexConfirmed and animates
 * the grid in. In both stages the complete button's selected state means "ready", and onClick
 * reads it to choose between advancing and showing a toast. Every finish marks recommendation as
 * done in AppPreferences and sets result code 502.
 */
package com.dravonia.news.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dravonia.news.R;
import com.dravonia.news.bean.Category;
import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.presenter.CategoryPresenter;
import com.dravonia.news.mvp.BasePresenter;
import com.dravonia.news.callback.CategoryListView;
import com.dravonia.news.ui.adapter.RecommendAdapter;
import com.dravonia.news.ui.base.BaseSwipeBackActivity;
import com.dravonia.news.utils.ListFileCache;
import com.dravonia.news.utils.AppPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalRecommendActivity extends BaseSwipeBackActivity implements CompoundButton.OnCheckedChangeListener, CategoryListView {
    /**
     * Holds the chosen categories. The same list instance is given to RecommendAdapter in
     * showCategoryList, and this class only reads, sorts and saves it. It is created in c(), so
     * the size checks treat a read before that point as empty.
     */
    private List<Category> categories;
    @BindView(R.id.btn_complete)
    Button mBtnComplete;
    @BindView(R.id.chk_female)
    CheckBox mChkFemale;
    @BindView(R.id.chk_male)
    CheckBox mChkMale;
    @BindView(R.id.lly_sex_area)
    LinearLayout mLlySexArea;
    @BindView(R.id.lly_sex_female)
    LinearLayout mLlySexFemale;
    @BindView(R.id.lly_sex_male)
    LinearLayout mLlySexMale;
    @BindView(R.id.rv_recommend)
    RecyclerView mRvRecommend;
    @BindView(R.id.tv_recommend_des)
    TextView mTvRecommendDes;
    @BindView(R.id.tv_recommend_tip)
    TextView mTvRecommendTip;
    /**
     * False while the sex selection is shown. showRecommendPage sets it to true and nothing resets
     * it, so the complete and jump buttons change meaning once for the life of the activity.
     */
    private boolean sexConfirmed = false;

    @Override
    protected BasePresenter createPresenter() {
        return createRecommendPresenter();
    }

    @Override
    protected int a() {
        return R.layout.activity_personalized_recommend;
    }

    /**
     * For event code 1015, the complete button is recomputed from the category list: it is
     * selected only when at least one category is present. A null event and all other codes are
     * ignored.
     */
    @Override
    protected void a(com.github.obsessive.library.a.a event) {
        if (event != null) {
            switch (event.getEventCode()) {
                case 1015:
                    if (this.categories == null || this.categories.size() <= 0) {
                        this.mBtnComplete.setSelected(false);
                        return;
                    } else {
                        this.mBtnComplete.setSelected(true);
                        return;
                    }
                default:
                    return;
            }
        }
    }

    @Override
    protected View b() {
        return null;
    }

    /**
     * The checked-change listener also fires on programmatic setChecked calls. Because of this,
     * the toggles made in onClick pass through the same exclusivity logic as direct taps on the
     * boxes.
     */
    @Override
    protected void c() {
        this.categories = new ArrayList();
        this.mChkMale.setOnCheckedChangeListener(this);
        this.mChkFemale.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        playEnterAnimation();
    }

    @Override
    protected boolean e() {
        return true;
    }

    /**
     * fetch and submitSex cast this.presenter to CategoryPresenter. The cast holds because this is
     * the presenter that createPresenter returns.
     */
    protected CategoryPresenter createRecommendPresenter() {
        return new CategoryPresenter();
    }

    @Override
    protected void fetch() {
        ((CategoryPresenter) this.presenter).loadCategories();
    }

    @Override
    public void showCategoryList(boolean isLocal, List<Category> categories) {
        // Orientation 1 is vertical, so the three columns scroll top to bottom.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setOrientation(1);
        this.mRvRecommend.setLayoutManager(layoutManager);
        // The adapter receives both the full category list and this activity's list of chosen
        // categories.
        RecommendAdapter adapter = new RecommendAdapter(categories, this.categories);
        disableItemAnimations(this.mRvRecommend);
        this.mRvRecommend.setAdapter(adapter);
    }

    /**
     * Zero durations and disabled change animations make item updates redraw at once, with no
     * cross-fade. The cast assumes the RecyclerView still uses a SimpleItemAnimator subclass,
     * which the default animator is.
     */
    private void disableItemAnimations(RecyclerView recyclerView) {
        recyclerView.getItemAnimator().setAddDuration(0L);
        recyclerView.getItemAnimator().setChangeDuration(0L);
        recyclerView.getItemAnimator().setMoveDuration(0L);
        recyclerView.getItemAnimator().setRemoveDuration(0L);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Receives the outcome of submitSex. On success, the sex is stored locally in the same
     * encoding as the request ("1" for male, "2" for female) before the page advances. On failure,
     * the sex stage stays and a toast is shown.
     */
    @Override
    public void showBaseInfoResult(boolean isOk) {
        if (isOk) {
            LocalUserInfo.getInstance().setSex(this.mChkMale.isChecked() ? "1" : "2");
            showRecommendPage();
            return;
        }
        showToast(getString(R.string.data_sex_change_failed));
    }

    @Override
    public void finish() {
        AppPreferences.getInstance().setRecommended(true);
        setResult(502);
        super.finish();
    }

    @OnClick({R.id.btn_complete, R.id.lly_sex_female, R.id.lly_sex_male, R.id.tv_jump})
    public void onClick(View v) {
        // Only the two sex rows use newChecked. It becomes the inverse of the row's checkbox, so
        // tapping a row toggles that box.
        boolean newChecked = true;
        switch (v.getId()) {
            // Before sexConfirmed this button submits the sex; afterwards it sorts and saves the
            // categories and finishes. In either stage, an unselected button only shows the
            // matching toast.
            case R.id.btn_complete:
                if (this.sexConfirmed) {
                    if (!this.mBtnComplete.isSelected()) {
                        showToast(getString(R.string.presonalized_recomment_unselect));
                        break;
                    } else {
                        // Keep the chosen categories in their display order
                        Collections.sort(this.categories, new Comparator<Category>() {
                            @Override
                            public int compare(Category first, Category second) {
                                return compareByDisplayOrder(first, second);
                            }

                            public int compareByDisplayOrder(Category first, Category second) {
                                // Sorts ascending by disp_order. For orders 5 and 2 the result is
                                // 3, so the category with order 2 comes first.
                                return Integer.valueOf(first.getDisp_order()).intValue() - Integer.valueOf(second.getDisp_order()).intValue();
                            }
                        });
                        // The list is saved as recommend.dat only after sorting, so the stored
                        // order matches display order.
                        ListFileCache.saveList("recommend.dat", this.categories);
                        finish();
                        break;
                    }
                } else if (!this.mBtnComplete.isSelected()) {
                    showToast(getString(R.string.presonalized_sex_unselect));
                    break;
                } else {
                    // The page advances only when showBaseInfoResult reports success for this
                    // request.
                    submitSex(this.mChkMale.isChecked() ? "1" : "2");
                    break;
                }
            case R.id.lly_sex_female:
                // setChecked triggers onCheckedChanged, which clears the other box and updates the
                // button. For example, with male checked, a tap on the female row makes newChecked
                // true. Female becomes checked, the listener unchecks male, and the button stays
                // selected.
                if (this.mChkFemale.isChecked()) {
                    newChecked = false;
                }
                this.mChkFemale.setChecked(newChecked);
                return;
            case R.id.lly_sex_male:
                if (this.mChkMale.isChecked()) {
                    newChecked = false;
                }
                this.mChkMale.setChecked(newChecked);
                return;
            case R.id.tv_jump:
                // In stage one, skipping moves on to the category stage without sending the sex.
                // In stage two, it finishes without saving any categories.
                if (!this.sexConfirmed) {
                    showRecommendPage();
                    return;
                } else {
                    finish();
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Builds {"base":{"sex":"1"}} for male, or "2" for female, and passes it to checkBaseInfo as a
     * string. If building the JSON throws, the error is only printed and checkBaseInfo is not
     * called, so the page stays on the sex stage.
     */
    public void submitSex(String sex) {
        try {
            JSONObject dataObj = new JSONObject();
            dataObj.put("sex", sex);
            JSONObject baseObj = new JSONObject();
            baseObj.put("base", dataObj);
            ((CategoryPresenter) this.presenter).checkBaseInfo(baseObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The exit animation runs asynchronously. The flag and texts change at once, while the grid
     * appears only after the sex area has collapsed. The button is then recomputed from the
     * categories, so a checked sex no longer counts as ready.
     */
    public void showRecommendPage() {
        playExitAnimation();
        this.sexConfirmed = true;
        this.mBtnComplete.setSelected(this.categories != null && this.categories.size() > 0);
        this.mTvRecommendDes.setText(R.string.personalized_des_recommend);
        this.mTvRecommendTip.setText(R.string.presonalized_tip_recommend);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.chk_female:
                if (isChecked && this.mChkMale.isChecked()) {
                    this.mChkMale.setChecked(false);
                }
                updateCompleteButton();
                return;
            case R.id.chk_male:
                if (isChecked && this.mChkFemale.isChecked()) {
                    this.mChkFemale.setChecked(false);
                }
                updateCompleteButton();
                return;
            default:
                return;
        }
    }

    /**
     * During stage one, this selected state is the readiness flag that onClick checks.
     */
    public void updateCompleteButton() {
        this.mBtnComplete.setSelected(this.mChkMale.isChecked() || this.mChkFemale.isChecked());
    }

    /**
     * Both sex rows grow from zero to full scale with an overshoot over 1000 ms, after a 10 ms
     * start delay.
     */
    private void playEnterAnimation() {
        ObjectAnimator maleAnimX = ObjectAnimator.ofFloat(this.mLlySexMale, "scaleX", 0.0f, 1.0f);
        ObjectAnimator femaleAnimX = ObjectAnimator.ofFloat(this.mLlySexFemale, "scaleX", 0.0f, 1.0f);
        maleAnimX.setInterpolator(new OvershootInterpolator());
        femaleAnimX.setInterpolator(new OvershootInterpolator());
        ObjectAnimator maleAnimY = ObjectAnimator.ofFloat(this.mLlySexMale, "scaleY", 0.0f, 1.0f);
        ObjectAnimator femaleAnimY = ObjectAnimator.ofFloat(this.mLlySexFemale, "scaleY", 0.0f, 1.0f);
        maleAnimY.setInterpolator(new OvershootInterpolator());
        femaleAnimY.setInterpolator(new OvershootInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // The area is made visible only as the animation starts, so the rows never show at
                // full size before scaling up. 0 is View.VISIBLE.
                PersonalRecommendActivity.this.mLlySexArea.setVisibility(0);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animatorSet.setDuration(1000L);
        animatorSet.play(maleAnimX).with(femaleAnimX).with(maleAnimY).with(femaleAnimY);
        animatorSet.setStartDelay(10L);
        animatorSet.start();
    }

    private void playExitAnimation() {
        // Shrinks both rows and fades the whole sex area over 300 ms. Then the grid grows from 30%
        // scale and half opacity to full over 600 ms, about 910 ms in total with the start delay.
        ObjectAnimator maleAnimX = ObjectAnimator.ofFloat(this.mLlySexMale, "scaleX", 1.0f, 0.0f);
        ObjectAnimator femaleAnimX = ObjectAnimator.ofFloat(this.mLlySexFemale, "scaleX", 1.0f, 0.0f);
        ObjectAnimator maleAnimY = ObjectAnimator.ofFloat(this.mLlySexMale, "scaleY", 1.0f, 0.0f);
        ObjectAnimator femaleAnimY = ObjectAnimator.ofFloat(this.mLlySexFemale, "scaleY", 1.0f, 0.0f);
        ObjectAnimator listInfoAnim = ObjectAnimator.ofFloat(this.mLlySexArea, "alpha", 1.0f, 0.0f);
        AnimatorSet exitSet = new AnimatorSet();
        exitSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // 8 is View.GONE, which frees the sex area's space before the grid is made
                // visible.
                PersonalRecommendActivity.this.mLlySexArea.setVisibility(8);
                PersonalRecommendActivity.this.mRvRecommend.setVisibility(0);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        exitSet.setDuration(300L);
        exitSet.play(maleAnimX).with(femaleAnimX).with(maleAnimY).with(femaleAnimY).with(listInfoAnim);
        ObjectAnimator rvAnimX = ObjectAnimator.ofFloat(this.mRvRecommend, "scaleX", 0.3f, 1.0f);
        rvAnimX.setInterpolator(new OvershootInterpolator());
        ObjectAnimator rvAnimY = ObjectAnimator.ofFloat(this.mRvRecommend, "scaleY", 0.3f, 1.0f);
        rvAnimY.setInterpolator(new OvershootInterpolator());
        ObjectAnimator rvAnimAlpha = ObjectAnimator.ofFloat(this.mRvRecommend, "alpha", 0.5f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(600L);
        animatorSet.play(rvAnimX).with(rvAnimY).with(rvAnimAlpha);
        // The list only appears after the sex selection has collapsed
        AnimatorSet animSet = new AnimatorSet();
        animSet.setStartDelay(10L);
        animSet.play(animatorSet).after(exitSet);
        animSet.start();
    }
}
