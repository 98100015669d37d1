/*
 * Splash screen that hides the title bar, shows its layout, then opens MainAcitivity after a
 * two-second delay; pending delayed work is cleared when the screen is destroyed, so the main
 * screen is not opened afterward.
 */
package com.bribeza.globalvillage.welcome;

import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.bribeza.core.activity.AbstractBasicActivity;
import com.bribeza.core.annontation.ContentView;
import com.bribeza.core.component.log.LoggerFactory;
import com.bribeza.core.component.log.SimpleLog;
import com.bribeza.core.util.IntentUtil;
import com.bribeza.globalvillage.R;
import com.bribeza.globalvillage.common.MainAcitivity;

/**
 * 闪屏页的使用
 */
@ContentView(R.layout.welcome_appstart)
public class AppStartActivity extends AbstractBasicActivity {

    private SimpleLog log = LoggerFactory.getLog(getClass());
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try{
            // Window features must be requested before content is set, so this call precedes
            // super.onCreate.
            requestWindowFeature(Window.FEATURE_NO_TITLE);

            super.onCreate(savedInstanceState);
            // 延时两秒后进入主界面
            handler.postDelayed(new Runnable(){

                @Override
                public void run(){
                    // Fires after 2000 ms, unless this screen was closed meanwhile.
                    enterMainScreen();
                }
            },2000);
        }catch (Exception e){
            // A failure is only logged, which can leave the splash without a scheduled transition.
            log.error(e.getMessage(), e);

        }
    }
    @Override
    protected void onDestroy() {
        // A null token removes every pending runnable and message on this handler.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void enterMainScreen(){
        IntentUtil.startActivity(this, MainAcitivity.class);
    }


}
