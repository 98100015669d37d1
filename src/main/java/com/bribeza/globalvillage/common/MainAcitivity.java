/*
 * Main screen with four bottom buttons (news, merchants, chat and the user's own page) that swap
 * fragments in one content container. onCreate shows news first. onClick creates each page lazily,
 * keeps it in a field and puts it in the container in a single transaction. Back sends the user to
 * the home screen instead of closing this activity.
 */
package com.bribeza.globalvillage.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.bribeza.core.activity.AbstractBasicFragmentActivity;
import com.bribeza.core.annontation.ContentView;
import com.bribeza.core.annontation.OnClick;
import com.bribeza.globalvillage.R;
import com.bribeza.globalvillage.chat.activity.ChatMainFragment;
import com.bribeza.globalvillage.merchant.activity.MerchantMainFragment;
import com.bribeza.globalvillage.myself.activity.myself.MyselfFragment;
import com.bribeza.globalvillage.news.activity.NewsMainFragment;

@ContentView(R.layout.common_mainacitivity)
public class MainAcitivity extends AbstractBasicFragmentActivity{

	private NewsMainFragment neewsFragment;
	private MerchantMainFragment merchantFragment;
	private ChatMainFragment chatFragment;
	private MyselfFragment myselffragment;
	@ContentView(R.id.common_bottom_neews)
	private Button common_bottom_neews;
	@ContentView(R.id.common_bottom_merchants)
	private Button common_bottom_merchants;
	@ContentView(R.id.common_bottom_chat)
	private Button common_bottom_chat;
	@ContentView(R.id.common_bottom_myself)
	private Button common_bottom_myself;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is added, so this call comes ahead
		// of super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// This runs on every onCreate, including a re-creation, so the news page replaces whatever
		// fragment was restored.
		setDefaultFragment();
		
	}
	/**
	 *设置默认Fragment
	 */
	private void setDefaultFragment()
	{
		FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        neewsFragment = new NewsMainFragment();
        // The instance is also kept in neewsFragment, so a later tap on the news button reuses it
        // instead of creating a second one.
        transaction.replace(R.id.common_fragment_content, neewsFragment);
        transaction.commit();
	}
	
	@OnClick({R.id.common_bottom_neews,R.id.common_bottom_merchants,R.id.common_bottom_chat,R.id.common_bottom_myself})
	public void onClick(View v) {
        FragmentManager fm = getSupportFragmentManager();
        // replace removes the page currently shown. A cached fragment object survives, but its
        // view is built again whenever it returns.
        FragmentTransaction transaction = fm.beginTransaction();
        switch (v.getId())
		{
        case R.id.common_bottom_neews:
        	if (neewsFragment == null)
        		neewsFragment = new NewsMainFragment();
            transaction.replace(R.id.common_fragment_content, neewsFragment);
        	break;
        case R.id.common_bottom_merchants:
        	if (merchantFragment == null)
        		merchantFragment = new MerchantMainFragment();
        	transaction.replace(R.id.common_fragment_content, merchantFragment);
			break;
        case R.id.common_bottom_chat:
			if (chatFragment == null)
				chatFragment = new ChatMainFragment();
			transaction.replace(R.id.common_fragment_content, chatFragment);
        	break;
        case R.id.common_bottom_myself:
			if (myselffragment == null)
				myselffragment = new MyselfFragment();
			transaction.replace(R.id.common_fragment_content, myselffragment);
        default:
			break;

		}
        // There is one commit per tap for every case; an id outside the four ids commits an empty
        // transaction.
        transaction.commit();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			// Starting the home intent moves this task to the background. Returning true consumes
			// Back, so the activity stays alive.
			Intent i= new Intent(Intent.ACTION_MAIN);
         i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         i.addCategory(Intent.CATEGORY_HOME);
         startActivity(i);
         return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
