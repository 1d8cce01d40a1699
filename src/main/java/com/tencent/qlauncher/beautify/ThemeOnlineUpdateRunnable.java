/*
 * Pushes two item lists into the given online list frame: the first replaces its data and the
 * second is appended, then the offset advances by 30, the view state becomes 3 and onPageAppended
 * is called. Unlike the refresh runnable, it leaves hasMoreData and the fragment's tabs unchanged.
 */
package com.tencent.qlauncher.beautify;

import com.tencent.qlauncher.theme.ui.ThemeOnlineListFrame;

import java.util.List;

final class ThemeOnlineUpdateRunnable implements Runnable {
  final ThemeOnLineFragment fragment;
  final ThemeOnlineListFrame frame;
  final List primaryList;
  final List secondaryList;
  ThemeOnlineUpdateRunnable(ThemeOnLineFragment fragment, ThemeOnlineListFrame frame,
                            List primaryList, List secondaryList) {
    this.fragment = fragment;
    this.frame = frame;
    this.primaryList = primaryList;
    this.secondaryList = secondaryList;
  }

  @Override
  public final void run() {
    frame.setDataList(primaryList);
    frame.addItems(secondaryList);
    frame.advanceItemOffset(30);
    frame.setViewState(3);
    frame.onPageAppended();
  }
}
