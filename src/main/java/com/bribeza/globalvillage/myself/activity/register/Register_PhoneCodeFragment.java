/*
 * The second registration step, where the user enters the code sent to the mobile number from the
 * first step. A 60-second CountDownTimer starts when the activity is created and drives the button
 * label. Only after the timer finishes may the button resend a code, and a successful resend
 * restarts it. dataVerfiy checks the entered code against the Member's mobile with a blocking
 * service call and throws the server's message on failure.
 */
package com.bribeza.globalvillage.myself.activity.register;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bribeza.core.annontation.ContentView;
import com.bribeza.core.component.network.DynamicHandler;
import com.bribeza.core.util.HttpClientCallback;
import com.bribeza.core.util.SimpleResponse;
import com.bribeza.core.util.SimpleToast;
import com.bribeza.globalvillage.R;
import com.bribeza.globalvillage.Sysconst;
import com.bribeza.globalvillage.myself.service.VeriftyServivice;
import com.bribeza.globalvillage.vo.Member;

/**
 * 注册模块的验证码
 * @ClassName:Register_PhoneCodeFragment
 */
@ContentView(R.layout.myself_register_phonecodefragment)
public class Register_PhoneCodeFragment extends AbastractBaseRegister{
	
	@ContentView(R.id.btn)
	private Button btn;   //获取验证码
	@ContentView(R.id.ed_register2)
	private EditText authcodeEditText;  //验证码
	private String veriFication;
	
	private MyCount mc;   //实现后台任务，60秒重发的控制；
	private VeriftyServivice veriftyServivice;
	/**
	 * Stays false while the timer runs or a resend is pending, so repeated taps send at most one
	 * request.
	 */
	private boolean RequestAgain = false;  //是否发送验证码请求
	public Register_PhoneCodeFragment(Member member) {
		super(member);
	}
	SimpleResponse verifyMobileAuthcode;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		veriftyServivice = DynamicHandler.createInstance(VeriftyServivice.class, Sysconst.url);
		// The timer starts at once, because the first step already sent a code.
		mc = new MyCount(60000,1000); //60秒倒计时
		mc.start();   //启动
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					//倒计时结束后才允许重新发送验证码，发送成功后重新倒计时
					if(RequestAgain){
						// Cleared before the request is made, so taps during the request are
						// ignored.
						RequestAgain = false;
						veriftyServivice.sendMobileAuthcode(member.getMobile(), "10", new HttpClientCallback<SimpleResponse>() {

							@Override
							public void onResponse(SimpleResponse responseObj) {
								mc.start();
							}

							@Override
							public void onFail(SimpleResponse response) {  //发送验证码失败
								// A failed send re-enables the button straight away, without a new
								// countdown.
								RequestAgain = true;
								SimpleToast.show(getActivity(), "验证码验证失败");
							}
						});
					}
			}
		});
	}

	@Override
	public void onDestroyView() {
		// Stops the timer so its callbacks no longer touch a button whose view is gone.
		mc.cancel();
		super.onDestroyView();
	}
	
	class MyCount extends CountDownTimer {    //60秒后重新获取
		 public MyCount(long millisInFuture, long countDownInterval) {
		  super(millisInFuture, countDownInterval);
		 }
		 @Override
		 public void onFinish() {  //时间到后
		  
		  btn.setText("重新获取");
		  btn.setBackgroundResource(R.drawable.daojishi);
		  RequestAgain = true;
		 }
		 @Override
		 public void onTick(long millisUntilFinished) {
		  // Integer division truncates, so 45500 ms shows as 45 seconds.
		  btn.setText("请等待"+millisUntilFinished / 1000 +"秒");
		 }
	
	}  
	
	@Override
	public void dataVerfiy() {
		veriFication = authcodeEditText.getText().toString();
		// A blocking call with a null callback that returns the response directly;
		// RegisterActivity runs this step on a worker thread.
		SimpleResponse  verifyMobileAuthcode = veriftyServivice.isMobileAuthcodeRight(member.getMobile(), veriFication, null);
		// Any status other than 0 counts as a failure, and its message reaches the user through
		// RegisterActivity's toast.
		if(verifyMobileAuthcode.getStatus()!=0){  //验证码验证失败
			throw new RuntimeException(verifyMobileAuthcode.getMessage());
		}
		if(veriFication==null){
			authcodeEditText.setFocusable(true);
			throw new RuntimeException("验证码不能为空");
		}
	}
	

}
