/*
 * Loads the channel list, moves categories saved in recommend.dat to the front, renumbers and
 * persists the order, and shows the list. The recommend file is emptied once its moves are
 * applied, so a saved set reorders the list only once. sortCategories writes the order to the
 * channel file and to the repository only when a number changed.
 */
package com.dravonia.news.presenter;

import com.github.obsessive.library.utils.LogUtils;
import com.dravonia.news.bean.Category;
import com.dravonia.news.callback.CategoryView;
import com.dravonia.news.model.ChannelSource;
import com.dravonia.news.api.ChannelRepository;
import com.dravonia.news.mvp.BasePresenter;
import com.dravonia.news.utils.ListFileCache;

import java.util.List;

public class CategoryPresenter2<T extends CategoryView> extends BasePresenter<T> {

    /**
     * Supplies the channels and receives the saved user order.
     */
    protected ChannelRepository categoryModel;

    public CategoryPresenter2() {
        categoryModel = new ChannelRepository();
    }

    @Override
    public void onDestroy() {

    }

    public void loadCategories() {
        // Here only the view reference is checked; view.get() is checked again before showing
        // because the callback can run later.
        if (view != null && categoryModel != null) {
            categoryModel.loadChannels(new ChannelSource.CategoryCallback() {
                @Override
                public void onChannelsLoaded(List<Category> list) {
                    // Categories to move up; null or empty skips both reordering and renumbering.
                    List<Category> mRecommendCategoryList = ListFileCache.loadList("recommend.dat");
                    if (mRecommendCategoryList != null && mRecommendCategoryList.size() > 0) {
                        if (null != list && list.size() > 0) {
                            // Counts moved categories so each one lands right after the previous
                            // one.
                            int moved = 0;
                            for (int i = 0; i < mRecommendCategoryList.size(); i++) {
                                Category recommendCategory = mRecommendCategoryList.get(i);
                                // When the first label is the fixed recommend label, it stays
                                // first: for [R, A, B, C] with saved [C, B], C goes to index 1 and
                                // B to index 2, giving [R, C, B, A].
                                if (list.get(0).getLabel().equals("推荐")) {
                                    // Saved categories absent from the list are skipped and do not
                                    // advance moved.
                                    if (list.contains(recommendCategory)) {
                                        list.remove(recommendCategory);
                                        list.add(moved + 1, recommendCategory);
                                        moved++;
                                    }
                                } else {
                                    if (list.contains(recommendCategory)) {
                                        list.remove(recommendCategory);
                                        // Without that label, moves start at index 0.
                                        list.add(moved, recommendCategory);
                                        moved++;
                                    }
                                }
                            }
                            mRecommendCategoryList.clear();
                            // Saving the emptied list means the next load finds nothing to move.
                            ListFileCache.saveList("recommend.dat", mRecommendCategoryList);
                            LogUtils.logObject(mRecommendCategoryList, "mCategoryList = " + list);
                            // Renumbering runs only after a reorder, so lists loaded without saved
                            // categories keep their stored order numbers.
                            sortCategories(list);
                        }
                    }

                    // The list is shown whether or not it was reordered.
                    if (view.get() != null) {
                        view.get().showCategories(list);
                    }
                }

                // Errors are ignored and the view is not updated.
                @Override
                public void onChannelsError(String msg) {
                }
            });
        }
    }

    /**
     * Renumbers each category's display order by its position in the list.
     *
     * @param categories
     * @return whether any display order changed
     */
    public boolean sortCategories(List<Category> categories) {

        boolean changed = false;
        if (categories != null) {
            for (int i = 0; i < categories.size(); i++) {
                Category category = categories.get(i);
                // Orders are compared as strings to the 1-based position: orders "1", "3", "2"
                // become "1", "2", "3" and changed is true.
                if (!category.getDisp_order().equals(String.valueOf(i + 1))) {
                    category.setDisp_order(String.valueOf(i + 1));
                    changed = true;
                }
            }
            if (changed) {
                // Persists locally first, then hands the same list to the repository.
                ListFileCache.saveList(ChannelRepository.channelFileName, categories);
                if (categoryModel != null) {
                    categoryModel.saveUserOrder(categories);
                }
            }
        }
        return changed;
    }

}
