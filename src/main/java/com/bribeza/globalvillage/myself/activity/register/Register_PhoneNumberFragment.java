/*
 * The first registration step. dataVerfiy checks the agreement checkbox and the number's length,
 * then uses blocking VeriftyServivice calls to confirm the number is unused and send a code to it.
 * The number is stored in the shared Member only after the send reports status 0, and the code
 * step reads it from there.
 */
package com.bribeza.globalvillage.myself.activity.register;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.bribeza.core.annontation.ContentView;
import com.bribeza.core.component.network.DynamicHandler;
import com.bribeza.core.util.SimpleResponse;
import com.bribeza.globalvillage.R;
import com.bribeza.globalvillage.Sysconst;
import com.bribeza.globalvillage.myself.service.VeriftyServivice;
import com.bribeza.globalvillage.vo.Member;

/**
 * 注册模块的手机号码
 * 
 * @ClassName:Register_PhoneNumberFragment
 */
@ContentView(R.layout.myself_register_phonenumberfragment)
public class Register_PhoneNumberFragment extends AbastractBaseRegister {

	@ContentView(R.id.ed_register)
	private EditText edRegister; // 手机号码
	@ContentView(R.id.checkbox)
	private CheckBox checkbox; // 是否同意开住协议
	/**
	 * Starts true and is kept in step with the checkbox by butCheckListen.
	 */
	private boolean agreementChecked = true;
	private VeriftyServivice veriftyServivice;
	private SimpleResponse sendMobileAuthcode;
	private String verifyMobileAuthcode;  //验证码

	public Register_PhoneNumberFragment(Member member) {
		super(member);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		veriftyServivice = DynamicHandler.createInstance(
				VeriftyServivice.class, Sysconst.url);
		checkbox.setOnCheckedChangeListener(new butCheckListen()); // 绑定监听器
	}

	@Override
	public void dataVerfiy() {
		String edRegisterNumber = edRegister.getText().toString();
		if (!agreementChecked) {
			throw new RuntimeException("必须同意服务协议");
		} else if (edRegisterNumber == null || edRegisterNumber.length() != 11) {
			throw new RuntimeException("请输入正确的手机号");
		} else if (!veriftyServivice.isMobileUse(edRegisterNumber, null)
				.equals("0")) { // 是否被注册，返回值为“0”代表没有被使用
			throw new RuntimeException("手机已经使用");
		} else {
			SimpleResponse sendMobileAuthcode = veriftyServivice.sendMobileAuthcode(
					edRegisterNumber, "10", null); // 发送验证码
			if (sendMobileAuthcode.getStatus() == 0) { // 发送验证码成功，进行下一步
				// The Member gets the number only after a successful send, so a failure leaves the
				// previous value in place.
				member.setMobile(edRegisterNumber);
			} else {
				throw new RuntimeException(sendMobileAuthcode.getMessage());
			}
		}
	}

	class butCheckListen implements CompoundButton.OnCheckedChangeListener { // 监听器

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (isChecked) {
				agreementChecked = true;
			} else {
				agreementChecked = false;
			}
		}
	}
}
