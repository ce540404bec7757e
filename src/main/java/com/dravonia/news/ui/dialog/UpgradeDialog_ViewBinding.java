/*
 * Connects an UpgradeDialog to its views. The info text is assigned to mTvUpgradeInfo, and clicks
 * on the upgrade card and the close icon go to target.onClick through debouncing listeners. unbind
 * clears the field and both listeners exactly once and throws if called again.
 */
package com.dravonia.news.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.dravonia.news.R;

public class UpgradeDialog_ViewBinding implements Unbinder {
	private UpgradeDialog target;

	private View upgradeView;

	private View closeView;

	@UiThread
	public UpgradeDialog_ViewBinding(final UpgradeDialog target, View source) {
		this.target = target;

		View view;
		target.mTvUpgradeInfo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_upgrade_info, "field 'mTvUpgradeInfo'", TextView.class);
		// The card and the close icon are bound by method only. Their views are kept in fields
		// solely so unbind can remove the listeners.
		view = butterknife.internal.Utils.findRequiredView(source, R.id.cv_upgrade, "method 'onClick'");
		upgradeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_close_dialog, "method 'onClick'");
		closeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		UpgradeDialog target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.mTvUpgradeInfo = null;

		upgradeView.setOnClickListener(null);
		upgradeView = null;
		closeView.setOnClickListener(null);
		closeView = null;
	}
}
