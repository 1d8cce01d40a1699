/*
 * Base activity for two-tab local and online screens. onCreate removes the title bar and sets a
 * ThemeTabView as the content, titled with the subclass's string ids. onStart and onStop are then
 * forwarded to that tab view.
 */
package com.tencent.launcher.theme;

import android.os.Bundle;
import android.view.Window;

public abstract class AbsActivity extends CustormActivity{
	TabView tabView;
	@Override
	protected void onTitleSet(String type) {
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		tabView=new ThemeTabView(this, this);
		tabView.setTabTitles(getLocalTitle(), getOnlineTitle());
		setContentView(tabView);
	}
	public abstract int getLocalTitle();
	public abstract int getOnlineTitle();
	
	@Override
	protected void onStart() {
		super.onStart();
		tabView.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		tabView.onStop();
	}
	
	public abstract AbsDataListView createOnlineView();

	public abstract AbsDataListView createLocalView();

}
