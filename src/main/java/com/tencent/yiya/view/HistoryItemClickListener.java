/*
 * Turns a tap on a history-today entry into a new request. The entry's command text is uploaded
 * through the manager in the current session, using the request type carried by the original
 * response.
 */
package com.tencent.yiya.view;

import TIRI.HistoryNode;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.yiya.data.YiyaRequestFactory;

final class HistoryItemClickListener
  implements AdapterView.OnItemClickListener
{
  final YiyaHistoryTodayView historyView;

  HistoryItemClickListener(YiyaHistoryTodayView paramYiyaHistoryTodayView)
  {
    this.historyView = paramYiyaHistoryTodayView;
  }

  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Rapid repeat taps and taps while a request is outstanding are dropped. Setting the
    // requesting flag before sending blocks further taps until the flag is cleared.
    if (!this.historyView.isRapidClick() && !this.historyView.manager.isRequesting())
    {
      this.historyView.manager.setRequesting(true);
      this.historyView.manager.sendRequestWithTimeout(5, YiyaRequestFactory.buildMsgUpload(((HistoryNode)this.historyView.rsp.vHistoryNode.get(paramInt)).sCmd, this.historyView.manager.getCurrentSession(), this.historyView.rsp.eRequestType, 0), 0L);
    }
  }
}
