/*
 * Hosts the voice module as one full-screen activity. onCreate sets the window's immersive and
 * translucent-bar flags, then builds a YiyaModule, starts it and uses its view as the content.
 * Later lifecycle, Back-key and dialog-dismiss events are forwarded to the module or handled here.
 * A static pointer exposes the live activity. Fragments are pushed onto and popped from the
 * content container through the fragment back stack, but only while the inherited isCreated flag
 * is set and the state has not been saved.
 */
package com.tencent.yiya;

import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.tencent.qlauncher.home.ReservedStateHeightActivity;
import com.tencent.qlauncher.model.YiyaModule;
import com.tencent.tms.qube.util2.ScreenUtil;
import com.tencent.tms.util.NavigationBarUtils;
import com.tencent.tms.util.SystemStateUtil;

import qrom.component.log.QRomLog;

public class MainActivity extends ReservedStateHeightActivity implements DialogInterface.OnDismissListener
{
	
	/**
	 * Set after super.onCreate and cleared in onDestroy. It is null before the first creation and
	 * after destruction.
	 */
	private static MainActivity	instance	= null;
	
	public static MainActivity getInstance()
	{
		return instance;
	}
	
	private View contentView;
	private YiyaModule yiyaModule;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		NavigationBarUtils.hideNavigationBar(getWindow().getDecorView());// 在这里隐藏掉虚拟按键栏
		
		SystemStateUtil.adjustForSystemState(getWindow().getDecorView());
		
		super.onCreate(savedInstanceState);
		instance = this;
		
		//沉浸式、状态栏、虚拟按键栏沉浸
		ScreenUtil.getInstance(this);
		ScreenUtil.setImmersive(this);
        ScreenUtil.getInstance(this);
		ScreenUtil.setTranslucentNavigationBar(this, true);
        ScreenUtil.getInstance(this);
		ScreenUtil.setTranslucentStatusBar(this, true);
        
		// The module is wired in a fixed order: its context first, then application start-up, then
		// its onCreate with the saved state. Only after that is its view requested and shown.
		yiyaModule = new YiyaModule();
		yiyaModule.setTmsContext(this,this);
		yiyaModule.startUpAppliaction(getApplicationContext());

		yiyaModule.onCreate(savedInstanceState);
		
		setupYiyaViews();
		
		yiyaModule.onVisibleViewShow();
		
		isCreated = true;
	}

	@Override
	protected void onResume() {
		if (isCreated) {
			super.onResume();
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		if (!isCreated) {
			return;
		}
	} 
	
	@Override
	protected void onPause() {
		if (isCreated) {
			super.onPause();
		}
	}
	
	@Override
	protected void onDestroy() {
		if (isCreated) {
			yiyaModule.onVisibleViewHide();
			yiyaModule.onDestory();
			// Keeps a newer instance that has already replaced this one from being cleared.
			if (instance == this) {
				instance = null;
			}
			super.onDestroy();
		}
	}
	
	public void setupYiyaViews(){
	
		if(contentView==null){
			contentView= yiyaModule.onCreateView();
			setContentView(contentView);
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			// The module gets Back first. When it returns true the key is consumed; otherwise
			// default handling runs.
			if(yiyaModule.onBackPressed()){
				return true;
			}

		}
		return super.onKeyDown(keyCode, event);
		
	}
	
	@Override
	public void addFragment(Fragment f)
	{
		// Committing after the state is saved throws IllegalStateException, so the fragment is
		// dropped instead. Adding it to the back stack lets popFragment or Back remove it.
		if(isCreated&&!isStateSaved){
			getFragmentManager().beginTransaction().add(android.R.id.content, f).addToBackStack(null).commit();
		}
	}
	
    @Override
    public void addFragment(Fragment hall, int enter,int exit,int popEnter,int popExit) {
		
    	if(isCreated&&!isStateSaved){
    		getFragmentManager().beginTransaction().setCustomAnimations(enter,exit,popEnter,popExit).add(android.R.id.content, hall).addToBackStack(null).commit();
    	}
	}
	
    @Override
    public boolean popFragment() {
    	boolean flag = false;
		if(isCreated){
			int pop = getFragmentManager().getBackStackEntryCount();
			if(!isStateSaved&&pop!=0){
				flag=getFragmentManager().popBackStackImmediate();
			}
		}
		return flag;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog)
	{
		YiyaDialogHelper.reset();
		// Drops the lock-screen, keyguard-dismiss and keep-screen-on flags once the dialog closes.
		getWindow().clearFlags((
		WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
		QRomLog.i("Launcher", "onDismiss");
	}
}
