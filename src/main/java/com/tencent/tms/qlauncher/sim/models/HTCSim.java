/*
 * Adapts a dual-SIM phone whose telephony manager exposes "Ext" methods that take a slot number
 * rather than a 0/1 index. initDetectionKeys reads the device model and picks one of two slot
 * numberings, and mapSlot translates each simId through primarySlot and secondarySlot before a
 * reflective call. The telephony manager, phone binder and "isms" SMS binder are each cached once
 * and shared by both SIMs. probeModel adds a check that both slots report different device ids.
 * callLogValue2 doubles as the slot number for SMS sending and dialling, and it also chooses the
 * phonebook URI.
 */
package com.tencent.tms.qlauncher.sim.models;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.tms.internal.telephony.SmsService;
import com.tencent.tms.internal.telephony.SmsServiceStub;
import com.tencent.tms.internal.telephony.TelephonyService;
import com.tencent.tms.internal.telephony.TelephonyStub;
import com.tencent.tms.qlauncher.sim.DeviceUtils;
import com.tencent.tms.qlauncher.sim.SimModel;

import java.util.ArrayList;
import java.util.List;

public class HTCSim extends BaseSim {
   private TelephonyService phoneService = null;
   private TelephonyManager telephonyManager = null;
   private SmsService smsService = null;
   /**
    * Slot numbers passed to the telephony "Ext" methods; the defaults are 1 and 5, and
    * initDetectionKeys switches them to 2 and 1 on matching models.
    */
   private int primarySlot = 1;
   private int secondarySlot = 5;

   @Override
   public final Object getTelephonyService(int simId) {
      return this.loadPhoneService(simId);
   }

   @Override
   public final Object getTelephonyManager(int simId) {
      return this.loadTelephonyManager(simId);
   }

   public HTCSim(Context context) {
      super(context);
   }

   // Maps the sim index 0/1 to the slot number used by the vendor telephony API
   private int mapSlot(int simId) {
      // Any simId other than 0 maps to the secondary slot. With the defaults, 0 becomes 1 and 1
      // becomes 5; on a matching model, 0 becomes 2 and 1 becomes 1.
      simId = simId == 0 ? this.primarySlot : this.secondarySlot;
      return simId;
   }

   @Override
   protected final void initDetectionKeys() {
      this.callLogKey = "phone_type";
      this.smsKey = "sim_slot";
      this.smsValue1 = "1";
      this.callLogValue1 = "1";
      this.smsValue2 = "5";
      this.callLogValue2 = "5";
      // Model matching is a lower-cased substring test, so a model string containing "T328d" also
      // matches.
      String model = DeviceUtils.getModel().toLowerCase();
      // CDMA variants use different slot numbers and sms column
      if (model.indexOf("t528d") >= 0 || model.indexOf("t328d") >= 0 || model.indexOf("z510d") >= 0 || model.indexOf("802d") >= 0 || model.indexOf("jeldd") >= 0 || model.indexOf("x720d") >= 0) {
         this.callLogValue1 = "2";
         this.callLogValue2 = "1";
         this.smsKey = "is_cdma_format";
         this.smsValue1 = "1";
         this.smsValue2 = "0";
         this.primarySlot = 2;
         this.secondarySlot = 1;
      }

   }

   @Override
   public final SimModel probeModel(boolean isTelephony, boolean isSms) {
      // Only a dual sim device when both slots report distinct device ids
      if (super.probeModel(isTelephony, isSms) != null) {
         // Both ids are read through getDeviceIdExt, so they depend on primarySlot and
         // secondarySlot having been set by initDetectionKeys.
         String deviceId1 = this.getDeviceId(0);
         String deviceId2 = this.getDeviceId(1);
         // Empty or null ids, or two identical ids, reject the device even if the base probe
         // matched.
         if (!TextUtils.isEmpty(deviceId1) && !TextUtils.isEmpty(deviceId2) && !deviceId1.equals(deviceId2)) {
            return this;
         }
      }

      return null;
   }

   private TelephonyService loadPhoneService(int simId) {
      if (this.phoneService == null) {
         try {
            // One binder serves both slots; simId is not used.
            this.phoneService = TelephonyStub.asInterface(DeviceUtils.getServiceBinder("phone"));
         } catch (Throwable e) {
            ;
         }
      }

      return this.phoneService;
   }

   @Override
   public final Object getSmsManager(int simId) {
      // A single "isms" binder is cached and returned for every simId; a Throwable during lookup
      // leaves it null so the next call retries.
      if (this.smsService == null) {
         try {
            this.smsService = SmsServiceStub.asInterface(DeviceUtils.getServiceBinder("isms"));
         } catch (Throwable e) {
            ;
         }
      }

      return this.smsService;
   }

   private TelephonyManager loadTelephonyManager(int simId) {
      if (this.telephonyManager == null) {
         try {
            // The cast assumes the "phone" service is a TelephonyManager; a failure leaves the
            // field null and the next call retries.
            this.telephonyManager = (TelephonyManager)this.context.getSystemService("phone");
         } catch (Exception e) {
            ;
         }
      }

      return this.telephonyManager;
   }

   @Override
   public final boolean isSimReady(int simId) {
      TelephonyManager mgr = this.loadTelephonyManager(simId);
      boolean bReady = false;
      if (mgr != null) {
         try {
            // Uses getIccState with the mapped slot; a state of 5 gives true, and any other value
            // or an exception gives false.
            int state = (Integer)DeviceUtils.invokeMethod(mgr, "getIccState", new Class[]{Integer.TYPE}, new Object[]{this.mapSlot(simId)});
            if (state == 5) {
               bReady = true;
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      return bReady;
   }

   @Override
   public final Uri getContentUri(int simId) {
      String value = this.callLogValue2;
      return Uri.parse(value.equals("2") ? "content://icc/ruim/phonebook" : (value.equals("5") ? "content://icc/subsim/phonebook" : "content://icc/sim/phonebook"));
   }

   @Override
   public final int getNetworkType(int simId) {
      // simId is ignored; the secondary slot from mapSlot(1) is always queried, which is 5 by
      // default.
      TelephonyManager mgr = this.loadTelephonyManager(1);
      int type = 0;
      if (mgr != null) {
         try {
            type = (Integer)DeviceUtils.invokeMethod(mgr, "getNetworkTypeExt", new Class[]{Integer.TYPE}, new Object[]{this.mapSlot(1)});
         } catch (Exception e) {
            ;
         }
      }

      return type;
   }

   @Override
   public final int getCallState(int simId) {
      // Also pinned to the secondary slot, with 0 returned on failure.
      TelephonyManager mgr = this.loadTelephonyManager(1);
      int state = 0;
      if (mgr != null) {
         try {
            state = (Integer)DeviceUtils.invokeMethod(mgr, "getCallStateExt", new Class[]{Integer.TYPE}, new Object[]{this.mapSlot(1)});
         } catch (Exception e) {
            ;
         }
      }

      return state;
   }

   @Override
   public final String getDeviceId(int simId) {
      TelephonyManager mgr = this.loadTelephonyManager(simId);
      String imei = null;
      if (mgr != null) {
         try {
            // For simId 0 with the default settings this calls getDeviceIdExt(1); null comes back
            // on any failure.
            imei = (String)DeviceUtils.invokeMethod(mgr, "getDeviceIdExt", new Class[]{Integer.TYPE}, new Object[]{this.mapSlot(simId)});
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      return imei;
   }

   @Override
   public final String getSubscriberId(int simId) {
      TelephonyManager mgr = this.loadTelephonyManager(simId);
      String imsi = null;
      if (mgr != null) {
         try {
            // Same slot mapping as getDeviceId, so simId 1 becomes getSubscriberIdExt(5) by
            // default.
            imsi = (String)DeviceUtils.invokeMethod(mgr, "getSubscriberIdExt", new Class[]{Integer.TYPE}, new Object[]{this.mapSlot(simId)});
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      return imsi;
   }

   @Override
   public final int sendMultipartTextMessage(int simId, String msisdn, String extra, ArrayList parts, ArrayList sentIntent, ArrayList ackIntent) {
      Object mgr = this.getSmsManager(1);
      // Starts as failure; only reaching the end of a successful send sets 0.
      int code = 1;

      try {
         if (mgr != null) {
            // The slot number comes from callLogValue2 rather than simId, so messages leave
            // through the secondary slot: 5 by default, 1 on matching models.
            int id = Integer.parseInt(this.callLogValue2);
            // More than one part goes through sendMultipartTextExt. A single part uses sendTextExt
            // with only the first sent and delivery intents, or null where a list is empty. An
            // empty parts list throws in parts.get(0), which is caught and leaves code 1.
            if (parts.size() > 1) {
               DeviceUtils.invokeMethod(mgr, "sendMultipartTextExt", new Class[]{String.class, String.class, List.class, List.class, List.class, Bundle.class, Integer.TYPE}, new Object[]{msisdn, null, parts, sentIntent, ackIntent, null, id});
            } else {
               PendingIntent si = null;
               PendingIntent di = null;
               if (sentIntent.size() > 0) {
                  si = (PendingIntent)sentIntent.get(0);
               }

               if (ackIntent.size() > 0) {
                  di = (PendingIntent)ackIntent.get(0);
               }

               DeviceUtils.invokeMethod(mgr, "sendTextExt", new Class[]{String.class, String.class, String.class, PendingIntent.class, PendingIntent.class, Bundle.class, Integer.TYPE}, new Object[]{msisdn, null, parts.get(0), si, di, null, id});
            }

            code = 0;
         }
      } catch (Exception e) {
         ;
      }

      return code;
   }

   @Override
   public final boolean callNumber(int simId, String number) {
      Intent intent = new Intent("android.intent.action.CALL", Uri.fromParts("tel", number, (String)null));
      String value = this.callLogValue2;
      // The extra key is the call log column name and the value is callLogValue2 parsed, so by
      // default "phone_type" is set to 5.
      intent.putExtra(this.callLogKey, Integer.parseInt(value));
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      boolean success = true;

      try {
         // Failure to start the dialer is returned as false.
         this.context.startActivity(intent);
      } catch (Throwable e) {
         success = false;
      }

      return success;
   }
}
