/*
 * Runs a five-step sign-up wizard. Each step is a RegisterTitle that pairs the title-bar texts
 * with a fragment, and all five fragments share the one Member built in onCreate. Tapping the
 * right title button calls the current fragment's dataVerfiy, which checks the input and fills in
 * the Member, or throws. On success a CHANGE_FRAGMENT message goes to the handler, which advances
 * currentCursor and swaps the fragment; a thrown message is posted as DATA_VERFY_EXCEPTION and
 * shown as a toast. On the last step the filled Member is sent through myselfService.regist, and
 * on success the user and login details are stored before LoginActivity opens.
 */
package com.bribeza.globalvillage.myself.activity.register;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.bribeza.core.activity.AbstractBasicFragmentActivity;
import com.bribeza.core.annontation.ContentView;
import com.bribeza.core.annontation.OnClick;
import com.bribeza.core.component.network.DynamicHandler;
import com.bribeza.core.util.HttpClientCallback;
import com.bribeza.core.util.IntentUtil;
import com.bribeza.core.util.SimpleResponse;
import com.bribeza.core.util.SimpleToast;
import com.bribeza.globalvillage.R;
import com.bribeza.globalvillage.Sysconst;
import com.bribeza.globalvillage.common.Tips;
import com.bribeza.globalvillage.myself.activity.login.LoginActivity;
import com.bribeza.globalvillage.myself.service.MyselfService;
import com.bribeza.globalvillage.myself.service.VeriftyServivice;
import com.bribeza.globalvillage.vo.Member;

/**
 * 注册模块的主界面
 * @ClassName:RegisterActivity
 */
@ContentView(R.layout.myself_regisetermian)
public class RegisterActivity extends AbstractBasicFragmentActivity{
	@ContentView(R.id.titleback)
	private Button titleback;
	@ContentView(R.id.titletext)
	private TextView titletext;
	@ContentView(R.id.titlemore)
	private Button titlemore;
	
	/**
	 * Indexed by currentCursor: index 0 is the phone-number step and index 4 is the password step.
	 */
	private RegisterTitle[] registerTitles;
	
	private static final int DATA_VERFY_EXCEPTION=6;
    private static final int CHANGE_FRAGMENT = 7;  //切换页面
    private static final int LAST =8;
	private ProgressDialog proDialog;    //等待网络加载界面
	private SharedPreferences preferences;
	
	MyselfService myselfService ;
	VeriftyServivice veriftyServivice;
	private Member member = null;
	
	
	/**
	 * Index of the step on screen, from 0 to 4; only changeCurrentTitle increments it, and
	 * onCreate may preset it.
	 */
	private int currentCursor=0;//标志RegisterBack的switch
	
	/**
	 * Built on the UI thread with the default constructor, so messages sent from the verification
	 * thread are handled on the UI thread, where view and fragment changes are allowed.
	 */
	private Handler handler=new Handler(){  //
		public void handleMessage(Message msg) {
			String simpleToastMsg;
			switch(msg.what){
			// arg1 carries the step that was verified, and the message is dropped if currentCursor
			// has already moved on. Example: two quick taps on step 0 both send arg1 0; the first
			// moves currentCursor to 1, so the second no longer matches.
			case CHANGE_FRAGMENT:if(msg.arg1==currentCursor){  //只切换一次，连点两次也只前进一步
						changeCurrentTitle();
					 }
					 break;
			case LAST:
					break;
			// msg.obj holds the exception message from a failed dataVerfiy.
			case DATA_VERFY_EXCEPTION:simpleToastMsg=(String)msg.obj; SimpleToast.show(RegisterActivity.this, simpleToastMsg); break;
		}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		myselfService = DynamicHandler.createInstance(MyselfService.class, Sysconst.url);
		member=new Member();
		// Optional extra that chooses which step the wizard starts on.
		String value=getIntent().getStringExtra("value");
		//5个标题
		RegisterTitle titleFragment1 = new RegisterTitle("返回", "1/5 手机号码", "下一步", new Register_PhoneNumberFragment(member));
	    RegisterTitle titleFragment2 = new RegisterTitle("返回", "2/5 验证码", "下一步", new Register_PhoneCodeFragment(member));
		RegisterTitle titleFragment3 = new RegisterTitle("返回", "3/5 用户信息", "下一步", new Register_UserInformationFragment(member));
		RegisterTitle titleFragment4 = new RegisterTitle("返回", "4/5 地球号", "下一步", new Register_EarthNumberFragment(member));
		RegisterTitle titleFragment5 = new RegisterTitle("返回", "5/5 设置密码", "完成", new Register_UserPasswordFragment(member));
		registerTitles = new RegisterTitle[]{titleFragment1,titleFragment2,titleFragment3,titleFragment4,titleFragment5};
		// With no extra, the wizard starts at step 0.
		if(value==null){
			setDefaultFragment();
		}else if (value.equals("backToRegister")) {  //从填写用户信息页面跳转登录页面定制
                  // changeCurrentTitle increments before it indexes, so presetting 1 lands on
                  // index 2, the user-information step.
                  currentCursor=1;
                  changeCurrentTitle();
         }	
	} 
	
	private void setDefaultFragment(){  //默认从Register_PhoneNumberFragment标题
		titleback.setVisibility(View.GONE);  //隐藏标题，因为是第一步
		titletext.setText("1/5 输入手机号码");
		titlemore.setText("下一步");
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		// Only the fragment is swapped here; currentCursor stays at 0.
		transaction.replace(R.id.id_fragment_content,registerTitles[0].fragment);
		transaction.commit(); 
	}
	
	/**
	 * Puts the index-2 fragment in the container while keeping the step-1 title texts and leaving
	 * currentCursor unchanged.
	 */
	private void setDefaultFragment2(){  //默认从Register_UserInformationFragment标题
		titleback.setVisibility(View.GONE);  //隐藏标题，因为是第一步
		titletext.setText("1/5 输入手机号码");
		titlemore.setText("下一步");
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.replace(R.id.id_fragment_content,registerTitles[2].fragment);
		transaction.commit(); 
	}
	
	@OnClick(R.id.titlemore)
	public void rightNext(View v){ 
		// The dialog is shown before the branch is chosen. It is dismissed in the finally blocks,
		// in the regist callbacks or in the catch below.
		proDialog = ProgressDialog.show(RegisterActivity.this, Tips.LOADING_TITLE, Tips.LOADING_TEXT);
		
		// Steps 0, 1 and 3 are verified on a new thread, which keeps blocking service calls in
		// their dataVerfiy off the UI thread. Step 2 is verified inline, and step 4 falls through
		// to the registration branch.
		if(currentCursor<4 && currentCursor!=2){
			// Copies for the worker thread: cursor fixes which step is verified and reported, and
			// dialog keeps this tap's dialog even if a later tap replaces proDialog.
			final int cursor = currentCursor;
			final ProgressDialog dialog = proDialog;
			new Thread(new Runnable() {  
				@Override
				public void run() {
					try {
						registerTitles[cursor].fragment.dataVerfiy();
						
						if(currentCursor<4 && currentCursor!=2){
							// Advancing is left to the handler, because the fragment swap has to
							// happen on the UI thread.
							handler.obtainMessage(CHANGE_FRAGMENT, cursor, 0).sendToTarget();
						}
					} catch (Exception e) {
						e.printStackTrace();
						// Any exception, including the RuntimeExceptions the fragments throw for
						// bad input, becomes a toast showing its message.
						handler.obtainMessage(DATA_VERFY_EXCEPTION, e.getMessage()).sendToTarget();
					}finally{
						dialog.dismiss();  //验证完成后关闭提示
					}
				}
			}).start();
		}else if(currentCursor==2){
			try {
				// Runs synchronously on the UI thread; a thrown message is still routed through
				// DATA_VERFY_EXCEPTION.
				registerTitles[currentCursor].fragment.dataVerfiy();
				handler.obtainMessage(CHANGE_FRAGMENT, currentCursor, 0).sendToTarget();
			} catch (Exception e) {
				handler.obtainMessage(DATA_VERFY_EXCEPTION, e.getMessage()).sendToTarget();
			}finally{
				proDialog.dismiss();  //关闭提示
			}
		}else{
			try {  
				// Step 4 checks its input first; if that throws, regist is never called.
				registerTitles[currentCursor].fragment.dataVerfiy();   //取得元素
				if(currentCursor==4){
					//注册，执行认证请求
					myselfService.regist(member, new HttpClientCallback<Member>() {

						@Override
						public void onResponse(Member responseObj) {  //成功返回数据后中执行
							//加载加载提示消失
							proDialog.dismiss();
							// The server's copy replaces the global current user before the
							// preferences read its mobile number.
							Sysconst.setCurrentUser(responseObj);  //设置全局中user
							//存储userid到文件
							preferences=getSharedPreferences("USERNAME",MODE_PRIVATE);
							SharedPreferences.Editor editor=preferences.edit(); //获取编辑器
							editor.putString("secreuser",Sysconst.getCurrentUser().getMobile());
							// The password is read from the TheOriginalPassword field of the
							// step-4 fragment.
							editor.putString("secretpwd", registerTitles[4].fragment.TheOriginalPassword);
							editor.commit();                 //提交修改
							IntentUtil.startActivity(RegisterActivity.this, LoginActivity.class);
						}
								
						@Override
						public void onFail(SimpleResponse response) {  //返回数据失败后执行
							proDialog.dismiss();  //关闭提示
							// On failure currentCursor stays at 4, so the user can tap again to
							// retry.
							SimpleToast.show(RegisterActivity.this, "注册失败！");
						}
					});
				}
			} catch (Exception e) {
				proDialog.dismiss();  //关闭提示
				handler.obtainMessage(DATA_VERFY_EXCEPTION,e.getMessage()).sendToTarget();
			}	
		}
	}
	
	private void changeCurrentTitle(){  //更改标题
		// Increments first, then reads the texts and the fragment at the new index. Callers run
		// this only while currentCursor is below 4, so the index never goes past 4.
		currentCursor++;
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		
		//调整标题
		if (currentCursor == 0) {
			titleback.setVisibility(View.GONE);
		}else{
			titleback.setVisibility(View.VISIBLE);
		}
		titleback.setText(registerTitles[currentCursor].titleBack);  //标题、标题更多、下一步、跳转到的fragment
		titletext.setText(registerTitles[currentCursor].title);
		titlemore.setText(registerTitles[currentCursor].titleNext);
		//注意replace方法第一个参数是fragmentChanger的id，而非fragment的id。这里就是R.id.id_fragment_content
		transaction.replace(R.id.id_fragment_content,registerTitles[currentCursor].fragment);
		transaction.commit(); 
	}
	
	@OnClick(R.id.titleback)
	public void leftBack(View v){   //返回
		// Closes the whole wizard from any step, rather than going back one step.
		this.finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// At step 0 the back key closes the wizard. On later steps returning true consumes it, so
		// back does nothing there; other keys get the default handling.
		if(currentCursor==0&&keyCode==KeyEvent.KEYCODE_BACK){
			this.finish();
			return super.onKeyDown(keyCode, event);
		}
		return keyCode==KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	
	class RegisterTitle{  //关于标题的方法
		//标题左标题，右标题，切换到的fragment
		public String titleBack,title,titleNext;
		public AbastractBaseRegister fragment;
		
		public RegisterTitle(String titleBack,String title,String titleNext,AbastractBaseRegister fragment){
			this.titleBack = titleBack;
			this.title = title;
			this.titleNext = titleNext;
			this.fragment = fragment;
		}
	}
	
	/**
	 * Step fragments can reach the shared Member through their registerActivity reference.
	 */
	public Member getMember() {  //返回member；
		return member;
	}
	
}
