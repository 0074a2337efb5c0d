/*
 * Base fragment that inflates its layout once and keeps the view. The first onCreateView inflates
 * the layout from getLayoutId and runs initViews, bindListeners and loadData. Later calls return
 * the same cached view, so those three run once per fragment instance.
 */
package com.selrelor.better.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment implements OnClickListener {
	private Bundle savedState;
	private int layoutId;
	private View rootView;
	protected LayoutInflater inflater;
	public Activity activity;

	protected BaseFragment() {
		super();
		// Runs from the constructor, before any subclass field initializers, so getLayoutId must
		// not depend on instance fields.
		layoutId = getLayoutId();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		activity = getActivity();
		this.savedState = savedInstanceState;
		if (rootView == null) {
			rootView = inflater.inflate(layoutId, container, false);
			initViews(rootView, this.savedState);
			bindListeners();
			loadData();
		} else {
			// A cached view may still be attached to its previous container. Detaching it lets the
			// fragment manager add it again.
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		return rootView;
	}

	protected abstract int getLayoutId();


	protected abstract void initViews(View parentView, Bundle savedInstanceState);

	protected abstract void bindListeners();

	protected abstract void loadData();

	protected void onNavigate(Class<?> toActivityCls) {
	}

	@Override
	public void onClick(View v) {
		
	}
}
