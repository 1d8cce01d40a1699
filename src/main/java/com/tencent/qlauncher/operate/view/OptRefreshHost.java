/*
 * Contract a refresh header view meets so a container can size it, lay it out, drive its state and
 * trigger a refresh.
 */
package com.tencent.qlauncher.operate.view;

/**
 * 下拉刷新的Host View
 */
public interface OptRefreshHost {

	public int getPreferredHeight();

	public void requestRefresh();

	public void setState(int state, float ratio);

	public void layoutView(int left, int top, int right, int bottom);

	public boolean isIdle();

}
