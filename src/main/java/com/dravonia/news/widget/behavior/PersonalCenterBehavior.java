/*
 * Keeps a TextView pinned directly below an AppBarLayout in a CoordinatorLayout and slides it
 * further as nested scrolls are consumed. Position tracking comes from the dependency callbacks,
 * while the scroll callbacks mostly log their arguments and pass them on to the default Behavior.
 * Only onNestedScroll changes the child itself, by offsetting it against the consumed vertical
 * distance within fixed Y bounds.
 */
package com.dravonia.news.widget.behavior;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

public class PersonalCenterBehavior extends CoordinatorLayout.Behavior<TextView> {

    public static final String TAG = PersonalCenterBehavior.class.getSimpleName();

    public PersonalCenterBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, TextView child, View dependency) {
        // Only an AppBarLayout counts, and only while its Y is above -638; once it has moved
        // further up it no longer drives the child.
        return dependency instanceof AppBarLayout && dependency.getY() > -638;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, TextView child, View dependency) {
        // For example, a bar at Y -100 with height 500 places the child at Y 400; returning true
        // tells the parent the child's position changed.
        child.setY(dependency.getY() + dependency.getHeight());
        return true;
    }

    @Override
    public void onNestedScrollAccepted(@NonNull CoordinatorLayout coordinatorLayout, @NonNull TextView child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        super.onNestedScrollAccepted(coordinatorLayout, child, directTargetChild, target, axes, type);
        Log.i(TAG, "onNestedScrollAccepted: ");
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull TextView child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // Accepts every nested scroll regardless of axes or type, so all later nested scroll
        // callbacks reach this behavior.
        Log.i(TAG, "onStartNestedScroll: >>>>>  "+type + " ViewCompat.SCROLL_AXIS_VERTICAL2 ViewCompat.SCROLL_AXIS_NONE"+
        "0 ViewCompat.SCROLL_AXIS_HORIZONTAL1");
        return true;
    }


    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull TextView child, @NonNull View target, int type) {
        super.onStopNestedScroll(coordinatorLayout, child, target, type);

        Log.i(TAG, "onStopNestedScroll: ");
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull TextView child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);

        Log.i(TAG, "onNestedPreScroll: >>>>  dy"+dy);
    }


    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull TextView child, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        Log.i(TAG, "onNestedScroll:  >>>>  dyConsumed"+dyConsumed + "\t\t\t\t  dyUnconsumed"+dyUnconsumed);
        // Scrolling content up moves the child up only while its Y is above 54, and scrolling down
        // moves it down only while Y is below 192. The bound is checked before the move, so Y 60
        // with dyConsumed 20 ends at 40, past the bound.
        if ((child.getY() > 54 && dyConsumed > 0) || (child.getY() < 192 && dyConsumed < 0)){
            ViewCompat.offsetTopAndBottom(child, -dyConsumed);

        }

    }

    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull TextView child, @NonNull View target, float velocityX, float velocityY) {
        Log.i(TAG, "onNestedPreFling: ");
        // Fling handling is left to the default Behavior after logging.
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    @Override
    public boolean onNestedFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull TextView child, @NonNull View target, float velocityX, float velocityY, boolean consumed) {
        Log.i(TAG, "onNestedFling: ");
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }
}
