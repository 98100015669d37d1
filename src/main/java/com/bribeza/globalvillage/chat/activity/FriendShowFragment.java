package com.bribeza.globalvillage.chat.activity;

import com.bribeza.core.activity.AbstractBasicFragment;
import com.bribeza.core.annontation.ContentView;
import com.bribeza.globalvillage.R;

/**
 * 朋友圈
 */
@ContentView(R.layout.chat_acitivity_friendshowfragment)
public class FriendShowFragment extends AbstractBasicFragment {
}
