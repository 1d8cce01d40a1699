package com.tencent.launcher.importdesktop;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.tencent.launcher.R;

public class MultiLauncherActivity extends Activity
{
    private static MultiLauncherActivity instance = null;
  
    /**
     * Null until the first onCreate; afterwards it is the most recently created activity, or null once that activity is destroyed.
     */
    public static MultiLauncherActivity getInstance()
    {
        return instance;
    } 

	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.import_launcher_main);
        instance = this;
    }
    
    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }   

     
    /**
     * Every key is consumed without calling super, so Back does nothing here.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
     	return true;
    }
}
