package com.bribeza.core.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * A support FragmentActivity whose layout, views and click handlers come from its annotations.
 */
public abstract class AbstractBasicFragmentActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Injector.inject(this, AbstractBasicFragmentActivity.class);
	}
}
