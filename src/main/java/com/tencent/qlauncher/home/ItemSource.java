/*
 * Declares a source with an item count and a title update at an index.
 */
package com.tencent.qlauncher.home;

public interface ItemSource {

	int getCount();

	void update(int index, String title);

}
