package com.bribeza.core.activity;

import android.app.Activity;
import android.os.Bundle;

import com.bribeza.core.component.log.LoggerFactory;
import com.bribeza.core.component.log.SimpleLog;

/**
 * An activity whose layout, views and click handlers come from its annotations.
 */
public abstract class AbstractBasicActivity extends Activity {

	protected SimpleLog log = LoggerFactory.getLog(getClass());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Injector.inject(this, AbstractBasicActivity.class);
	}
}
