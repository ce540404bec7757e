// Stand-in for MagicIndicator: one title of the navigator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);
    void onDeselected(int index, int totalCount);
    /** The page of this title is being scrolled away (leavePercent 0..1). */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);
    /** The page of this title is being scrolled in (enterPercent 0..1). */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
