/*
 * A full-screen fragment showing one train's details: a header with the train name, a summary info
 * view and the list of stops. setTrainInfo must be called before onCreateView, which reads
 * trainInfo directly. setStationList only has an effect after onCreateView, because detailView is
 * assigned there and earlier calls are ignored. The back button pops this fragment from the
 * hosting activity when that activity is a ReservedStateHeightActivity.
 */
package com.tencent.yiya.view;

import TIRI.TrainBetweenTwoStationInfoNode;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qlauncher.home.ReservedStateHeightActivity;
import com.tencent.tms.qube.util2.ScreenUtil;
import com.tencent.yiya.IdRes;
import com.tencent.yiya.LayoutRes;
import com.tencent.yiya.manager.AppContextHolder;

import java.util.ArrayList;

public class YiyaTrainDetailFragment extends YiyaBaseFragment implements View.OnClickListener
{
	private TrainBetweenTwoStationInfoNode trainInfo;
	private YiyaTrainDetailView detailView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		Context context = AppContextHolder.getInstance().getContext();
		View root = View.inflate(context, LayoutRes.yiya_train_detail_fragment, null);
		
		// Only the top padding is replaced, with the status bar height; the left, right and bottom
		// paddings from the layout are kept.
		int statusBarHeight = ScreenUtil.getInstance(context).getStatusBarHeight();
		// 顶部留出状态栏的高度
		root.setPadding(root.getPaddingLeft(), statusBarHeight, root.getPaddingRight(), root.getPaddingBottom());
		
		root.findViewById(IdRes.train_detail_back).setOnClickListener(this);
		TextView trainNum = (TextView) root.findViewById(IdRes.train_detail_train_name);
        trainNum.setText(trainInfo.sTrainName);

        YiyaTrainDetailInfoView infoView = (YiyaTrainDetailInfoView) root.findViewById(IdRes.train_detail_info);
        // The info view splits the price detail here, which it needs before it is measured.
        infoView.setTrainInfo(trainInfo);

        detailView = (YiyaTrainDetailView) root.findViewById(IdRes.train_detail_view);
        // The from station becomes the name that YiyaTrainDetailView matches to choose which stop
        // is selected first.
        detailView.setCurrentStation(trainInfo.sFromStation, trainInfo.sToStation);
        
        setRootView(root);
        // Returns the inherited rootView field rather than the local root.
        return rootView;
    }

	@Override
	public void onClick(View v)
	{
		if(v.getId() == IdRes.train_detail_back){
			Activity activity = AppContextHolder.getInstance().getActivity();
			
			// With any other host activity, or none, the back click does nothing.
			if(activity != null && activity instanceof ReservedStateHeightActivity){
				ReservedStateHeightActivity reservedActivity = (ReservedStateHeightActivity) activity;
				reservedActivity.popFragment();
			}
			
			return;
		}
	}

	public final void setStationList(ArrayList stationList)
	{
        // Calls made before onCreateView find no detail view and are dropped rather than queued.
        if (this.detailView == null) {
            return;
        }
        this.detailView.setStations(stationList);
    }

	public final void setTrainInfo(TrainBetweenTwoStationInfoNode info)
	{
        trainInfo = info;
    }
}
