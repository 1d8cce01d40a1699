/*
 * Thin wrapper over the default BluetoothAdapter. Static helpers read the state and switch the
 * radio on or off, doing nothing when the device has no adapter. The receiver forwards any
 * broadcast it gets to one optional listener.
 */
package com.tencent.launcher.systemsettings;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/*
 * 蓝牙管理类，BluetoothManager因为蓝牙涉及到异步，
 * 所以需要为BluetoothReceiver设定一接口，所有的蓝牙状态返回都通过此接口。
 */
public class QBluetoothManager extends BroadcastReceiver{	
	public BluetoothListener listener = null;
	
	public static int getState2(){
		if(null==BluetoothAdapter.getDefaultAdapter())
			return 10;
		return BluetoothAdapter.getDefaultAdapter().getState();
	}
	
	public static void enableBluetooth(){
		if(null != BluetoothAdapter.getDefaultAdapter()){
			BluetoothAdapter.getDefaultAdapter().enable();
		}
	}
	
	public static void disableBluetooth(){
		if(null != BluetoothAdapter.getDefaultAdapter()){
			BluetoothAdapter.getDefaultAdapter().disable();
		}
	}

	public void setListener(BluetoothListener l) {
		this.listener = l;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {

		// No state is passed along; the listener has to query it itself, for example via
		// getState2.
		if(null != listener)
			listener.onBluetoothStateChanged();
	}
}
