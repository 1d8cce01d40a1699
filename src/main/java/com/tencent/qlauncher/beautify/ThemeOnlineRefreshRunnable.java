/*
 * Applies two item lists to the online fragment's primary frame: the first replaces the frame's
 * data and the second is appended. It then advances the offset by 30, sets view state 3, signals
 * an appended page and marks that more data is available. On the first run it also calls
 * populateTabs, and the columnLoaded flag keeps that call to a single time.
 */
package com.tencent.qlauncher.beautify;

import java.util.List;

final class ThemeOnlineRefreshRunnable implements Runnable {
  final List primaryList;
  final List secondaryList;
  final ThemeOnLineFragment fragment;
  ThemeOnlineRefreshRunnable(ThemeOnLineFragment fragment, List priList, List secList) {
    this.fragment = fragment;
    this.primaryList = priList;
    this.secondaryList = secList;
  }

  @Override
  public final void run() {
    fragment.primaryFrame.setDataList(primaryList);
    fragment.primaryFrame.addItems(secondaryList);
    fragment.primaryFrame.advanceItemOffset(30);
    fragment.primaryFrame.setViewState(3);
    fragment.primaryFrame.onPageAppended();
    fragment.primaryFrame.hasMoreData = true;

    if (!fragment.columnLoaded) {
      fragment.populateTabs();
      fragment.columnLoaded = true;
    }
  }
}
