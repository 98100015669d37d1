/*
 * Shows the signature settings screen by inflating its layout in onCreate, with no further
 * behaviour here.
 */
package com.bribeza.globalvillage.myself.activity.myself;

import android.app.Activity;
import android.os.Bundle;

import com.bribeza.globalvillage.R;

/**
 * 设置签名的Activity
 */
public class SetSignatureActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myself_activity_myself_setsignatureactivity);
	}
}
