/*
 * Shows a personal details screen with a custom title bar. onCreate hides the system title, then
 * title sets the texts of the back, title and next buttons; the tv_ detail fields are bound from
 * the layout but get no text here.
 */
package com.bribeza.globalvillage.chat.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.bribeza.core.activity.AbstractBasicFragmentActivity;
import com.bribeza.core.annontation.ContentView;
import com.bribeza.globalvillage.R;

@ContentView(R.layout.chat_activity_chatpersonaldataactivity)
public class ChatPersonalDataActivity extends AbstractBasicFragmentActivity {
	@ContentView(R.id.titleback)
	private Button titleback;
	@ContentView(R.id.titlemore)
	private Button titlemore;
	@ContentView(R.id.titletext)
	private TextView titletext;

	@ContentView(R.id.tv_sex)
	private TextView tv_sex;
	@ContentView(R.id.tv_age)
	private TextView tv_age;
	@ContentView(R.id.tv_city)
	private TextView tv_city;
	@ContentView(R.id.tv_name)
	private TextView tv_name;
	@ContentView(R.id.tv_signature)
	private TextView tv_signature;
	@ContentView(R.id.tv_globalvillage)
	private TextView tv_globalvillage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Requested before super.onCreate, as in ChatDetailedActivity, because window features
		// must come before content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		title();
	}

	/**
	 * Fixed label texts: back, personal information, next step.
	 */
	private void title() {
		titleback.setText("返回");
		titletext.setText("个人信息");
		titlemore.setText("下一步");
	}

}
