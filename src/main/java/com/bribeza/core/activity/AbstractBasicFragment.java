package com.bribeza.core.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A support Fragment whose layout, views and click handlers come from its annotations.
 */
public abstract class AbstractBasicFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		int layout = Injector.layout(this);
		if (layout == 0) {
			return super.onCreateView(inflater, container, savedInstanceState);
		}
		final View view = inflater.inflate(layout, container, false);
		Injector.inject(this, AbstractBasicFragment.class, new Injector.Finder() {
			@Override
			public View find(int id) {
				return view.findViewById(id);
			}
		});
		return view;
	}

	/**
	 * A key pressed in the hosting screen; true when handled. This one handles none.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
}
