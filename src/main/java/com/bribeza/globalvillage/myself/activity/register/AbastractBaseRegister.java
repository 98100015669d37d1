/*
 * Base for the registration step fragments. Each step holds the Member passed to its constructor,
 * looks up its host RegisterActivity on resume, and implements dataVerfiy to check its input.
 */
package com.bribeza.globalvillage.myself.activity.register;

import com.bribeza.core.activity.AbstractBasicFragment;
import com.bribeza.globalvillage.vo.Member;

public abstract class AbastractBaseRegister extends AbstractBasicFragment{
	protected RegisterActivity registerActivity = null;
	protected Member member = null;
	public String TheOriginalPassword;
	public boolean dataVerfiy;
	
	public AbastractBaseRegister(Member member){  //带参构造方法；
		this.member = member;
	}
	@Override
	public void onResume() {
		// This is only assigned in onResume, so registerActivity is null until the fragment first
		// resumes.
		registerActivity = (RegisterActivity)getActivity();  //注册的主界面上activity
		super.onResume();
	}
	
	//抽象方法
	public abstract void dataVerfiy();
}
