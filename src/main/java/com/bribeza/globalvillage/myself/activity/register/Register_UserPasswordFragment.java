/*
 * Checks that the two password entries are non-blank and identical, then fills the shared member
 * for registration. It stores the password, an empty third-party id and the latitude, longitude
 * and city from Sysconst's current location. Each failed check throws a RuntimeException carrying
 * a message.
 */
package com.bribeza.globalvillage.myself.activity.register;

import android.os.Bundle;
import android.widget.EditText;

import com.bribeza.core.annontation.ContentView;
import com.bribeza.globalvillage.R;
import com.bribeza.globalvillage.Sysconst;
import com.bribeza.globalvillage.vo.Member;

/**
 * 注册 输入密码
 * 
 */
@ContentView(R.layout.myself_register_userpasswordfragment)
public class Register_UserPasswordFragment extends AbastractBaseRegister {

	@ContentView(R.id.ed_register5_pwd1)
	private EditText pwdEditText;

	@ContentView(R.id.ed_register5_pwd2)
	private EditText pwdAgainEditText;

	public Register_UserPasswordFragment(Member member) {
		super(member);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void dataVerfiy() {
		String pwd1 = pwdEditText.getText().toString();
		String pwd2 = pwdAgainEditText.getText().toString();
		// Blankness is judged after trimming, but the untrimmed text is compared and stored.
		if (pwd1 == null || pwd1.trim().length() == 0) {
			throw new RuntimeException("密码不能为空");
		}
		if (pwd2 == null || pwd2.trim().length() == 0) {
			throw new RuntimeException("密码不能为空");
		}
		// The comparison is exact, so case and surrounding spaces must match.
		if (!pwd1.equals(pwd2)) {
			throw new RuntimeException("两次密码需相同");
		}
		member.setPassward(pwd1);
		member.setThirdId("");

		// Concatenating with "" turns each value into text; a null city would be stored as "null".
		member.setLatitude("" + Sysconst.getCurrentLocation().getLatitude());
		member.setLongitude("" + Sysconst.getCurrentLocation().getLongitude());
		member.setRegisteredCity("" + Sysconst.getCurrentLocation().getCity());

		// The plain password is kept in the base class field alongside the member.
		TheOriginalPassword = pwd1;
	}
}
