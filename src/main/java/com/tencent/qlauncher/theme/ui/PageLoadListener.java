/*
 * Callbacks through which a list asks its owner to load another page of a category, or to load a
 * category's data again.
 */
package com.tencent.qlauncher.theme.ui;

public interface PageLoadListener {
	public void onLoadNextPage(int classId, int columId, int page, int startPos, int classTotal);
	public void onRetryLoadData(int classId, int total);
}
