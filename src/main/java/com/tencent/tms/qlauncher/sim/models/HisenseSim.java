/*
 * Adapts a dual-SIM phone that uses the standard TelephonyManager and SmsManager with overloads
 * taking a trailing int simId. probeModel accepts the device only when MSimTelephonyManager cannot
 * be loaded. When SMS is being checked, it also requires both the ICC SMS and call log content
 * providers to expose the expected columns. Each manager is fetched once and cached, and each call
 * here passes the caller's simId through unchanged.
 */
package com.tencent.tms.qlauncher.sim.models;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.CallLog;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.tencent.tms.internal.telephony.TelephonyService;
import com.tencent.tms.internal.telephony.TelephonyStub;
import com.tencent.tms.qlauncher.sim.ContentDetector;
import com.tencent.tms.qlauncher.sim.DeviceUtils;
import com.tencent.tms.qlauncher.sim.SimConstants;
import com.tencent.tms.qlauncher.sim.SimModel;

import java.util.ArrayList;
import java.util.List;

public class HisenseSim extends BaseSim {
   private TelephonyService phoneService = null;
   private TelephonyManager telephonyManager = null;
   private SmsManager smsManager = null;

   @Override
   public final Object getTelephonyService(int simId) {
      return this.loadPhoneService(simId);
   }

   @Override
   public final Object getSmsManager(int simId) {
      return this.loadSmsManager(simId);
   }

   @Override
   public final Object getTelephonyManager(int simId) {
      return this.loadTelephonyManager(simId);
   }

   public HisenseSim(Context context) {
      super(context);
   }

   @Override
   protected final void initDetectionKeys() {
      // Call logs are split by "subtype" and SMS by "sub_id", using "0" for the first SIM and "1"
      // for the second.
      this.callLogKey = "subtype";
      this.smsKey = "sub_id";
      this.smsValue1 = "0";
      this.callLogValue1 = "0";
      this.smsValue2 = "1";
      this.callLogValue2 = "1";
   }

   @Override
   public final SimModel probeModel(boolean isTelephony, boolean isSms) {
      // Devices that ship MSimTelephonyManager are handled elsewhere
      boolean hasMoe = true;

      try {
         // Class.forName throws ClassNotFoundException when the class is absent; that is caught
         // and keeps hasMoe true.
         Class.forName("android.telephony.MSimTelephonyManager");
         hasMoe = false;
      } catch (Exception e) {
         ;
      }

      boolean hasIccIsms;
      // With isSms false, no provider is probed and the result is just hasMoe; isTelephony plays
      // no part in the decision.
      if (hasMoe && isSms) {
         // The ICC SMS provider is checked for the smsKey column; only a result of 0 keeps the
         // match.
         hasIccIsms = ContentDetector.probeColumn(this.context, SimConstants.ICC_URI, this.smsKey) == 0;
      } else {
         hasIccIsms = hasMoe;
      }

      if (hasIccIsms && isSms) {
         // The call log provider must also give 0 for the callLogKey column, otherwise the device
         // is rejected.
         if (ContentDetector.probeColumn(this.context, CallLog.Calls.CONTENT_URI, this.callLogKey) != 0) {
            hasIccIsms = false;
         }
      }

      if (!hasIccIsms) {
         return null;
      } else {
         return this;
      }
   }

   private TelephonyService loadPhoneService(int simId) {
      if (this.phoneService == null) {
         try {
            this.phoneService = TelephonyStub.asInterface(DeviceUtils.getServiceBinder("phone"));
         } catch (Throwable e) {
            ;
         }
      }

      return this.phoneService;
   }

   private SmsManager loadSmsManager(int simId) {
      if (this.smsManager == null) {
         try {
            // Cached once; the same SmsManager serves both SIMs, with the slot given per call
            // instead.
            this.smsManager = SmsManager.getDefault();
         } catch (Exception e) {
            ;
         }
      }

      return this.smsManager;
   }

   private TelephonyManager loadTelephonyManager(int simId) {
      if (this.telephonyManager == null) {
         try {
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
            // Passes simId straight to getSimState(int); only 5 means ready, and exceptions are
            // printed and give false.
            int result = (Integer)DeviceUtils.invokeMethod(mgr, "getSimState", new Class[]{Integer.TYPE}, new Object[]{simId});
            if (result == 5) {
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
      boolean isUsim = false;
      // Only the requested index is asked. If the reflective call fails, isUsim stays false.
      TelephonyManager mgr = this.loadTelephonyManager(simId);
      if (mgr != null) {
         try {
            isUsim = (Boolean)DeviceUtils.invokeMethod(mgr, "isUsimCard", new Class[]{Integer.TYPE}, new Object[]{simId});
         } catch (Exception e) {
            ;
         }
      }

      StringBuilder sb = (new StringBuilder("content://icc/")).append(isUsim ? "adn_usim?sub=" : "adn_sim?sub=");
      return Uri.parse(sb.append(simId).toString());
   }

   @Override
   public final int sendMultipartTextMessage(int simId, String msisdn, String extra, ArrayList parts, ArrayList sentIntent, ArrayList ackIntent) {
      Object mgr = this.loadSmsManager(simId);
      // 0 means the reflective call returned normally; 1 covers a null manager or any exception
      // from invocation.
      int code = 0;
      if (mgr != null) {
         try {
            // Uses a vendor overload with a trailing int carrying simId.
            DeviceUtils.invokeMethod(mgr, "sendMultipartTextMessage", new Class[]{String.class, String.class, List.class, List.class, List.class, Integer.TYPE}, new Object[]{msisdn, null, parts, sentIntent, ackIntent, simId});
         } catch (Exception e) {
            code = 1;
         }
      } else {
         code = 1;
      }

      return code;
   }

   @Override
   public final boolean callNumber(int simId, String number) {
      Intent intent = new Intent("android.intent.action.CALL", Uri.fromParts("tel", number, (String)null));
      // Every call goes out with Subscription set to simId.
      intent.putExtra("Subscription", simId);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      boolean success = true;

      try {
         // A Throwable from startActivity is reported as false.
         this.context.startActivity(intent);
      } catch (Throwable e) {
         success = false;
      }

      return success;
   }
}
