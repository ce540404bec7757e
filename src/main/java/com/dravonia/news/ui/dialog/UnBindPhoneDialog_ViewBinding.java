/*
 * Connects an UnBindPhoneDialog to its views. The close icon is assigned to mIvClose and, like the
 * go-bind button, sends clicks to target.onClick through a debouncing listener. unbind clears the
 * field and both listeners exactly once and throws on a repeat call.
 */
package com.dravonia.news.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.dravonia.news.R;

public class UnBindPhoneDialog_ViewBinding implements Unbinder {
	private UnBindPhoneDialog target;

	private View closeView;

	private View goBindPhoneView;

	@UiThread
	public UnBindPhoneDialog_ViewBinding(final UnBindPhoneDialog target, View source) {
		this.target = target;

		View view;
		view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_close_dialog, "field 'mIvClose' and method 'onClick'");
		target.mIvClose = butterknife.internal.Utils.castView(view, R.id.iv_close_dialog, "field 'mIvClose'", ImageView.class);
		closeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		// The go-bind button has only a click binding and no field, so its view is kept in
		// goBindPhoneView for unbind.
		view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_go_bind_phone, "method 'onClick'");
		goBindPhoneView = view;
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
		UnBindPhoneDialog target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// Cleared before the views, so a second unbind call fails at the check above.
		this.target = null;

		target.mIvClose = null;

		closeView.setOnClickListener(null);
		closeView = null;
		goBindPhoneView.setOnClickListener(null);
		goBindPhoneView = null;
	}
}
