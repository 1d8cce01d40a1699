/*
 * Adapts a dual-SIM phone to the BaseSim contract by lazily caching one telephony binder, the
 * default SmsManager and the "phone" system service, then calling slot-taking overloads on them by
 * reflection through DeviceUtils. Each cached object is created on first request and reused
 * afterwards; a failed creation leaves the field null, so the next call tries again. Network type,
 * call state and SMS sending always address slot 1, while readiness, device id and subscriber id
 * pass the caller's simId. Failures are swallowed and come back as false, 0, null or an error code
 * of 1.
 */
package com.tencent.tms.qlauncher.sim.models;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.SmsManager;

import com.tencent.tms.internal.telephony.TelephonyService;
import com.tencent.tms.internal.telephony.TelephonyStub;
import com.tencent.tms.qlauncher.sim.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class CoolPadSimV extends BaseSim {
   /**
    * Shared by both slots: simId is not used to pick a binder, so one cached service answers for
    * either SIM.
    */
   private TelephonyService phoneService = null;
   private Object smsManager = null;
   private Object telephonyManager = null;

   @Override
   public final Object getTelephonyService(int simId) {
      return this.loadPhoneService(simId);
   }

   public CoolPadSimV(Context context) {
      super(context);
   }

   @Override
   protected final void initDetectionKeys() {
      // Call log and SMS rows are told apart by the same "sub_id" column, with "0" marking the
      // first SIM and "1" the second.
      this.smsKey = "sub_id";
      this.callLogKey = "sub_id";
      this.smsValue1 = "0";
      this.callLogValue1 = "0";
      this.smsValue2 = "1";
      this.callLogValue2 = "1";
   }

   /**
    * Looks up the "phone" binder only while the cache is null, so a Throwable during lookup leaves
    * null and a later call tries again.
    */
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

   @Override
   public final Object getSmsManager(int simId) {
      // Lazily fills the cache; a failing getDefault() keeps it null, and the same manager is
      // returned whatever simId is.
      if (this.smsManager == null) {
         try {
            this.smsManager = SmsManager.getDefault();
         } catch (Exception e) {
            ;
         }
      }

      return this.smsManager;
   }

   @Override
   public final Object getTelephonyManager(int simId) {
      if (this.telephonyManager == null) {
         try {
            // Fetched once and kept as a plain Object because every use goes through reflective
            // calls on it.
            this.telephonyManager = this.context.getSystemService("phone");
         } catch (Exception e) {
            ;
         }
      }

      return this.telephonyManager;
   }

   @Override
   public final boolean isSimReady(int simId) {
      Object mgr = this.getTelephonyManager(simId);
      boolean bReady = false;
      if (mgr != null) {
         try {
            // Calls getSimState(int) reflectively with simId; only a returned state of 5 counts as
            // ready, and a null manager or any thrown exception yields false.
            int state = (Integer)DeviceUtils.invokeMethod(mgr, "getSimState", new Class[]{Integer.TYPE}, new Object[]{simId});
            if (state == 5) {
               bReady = true;
            }
         } catch (Exception e) {
            ;
         }
      }

      return bReady;
   }

   @Override
   public final Uri getContentUri(int simId) {
      // The same phonebook URI is returned for any simId.
      return Uri.parse("content://icc/adn_sub2");
   }

   @Override
   public final int getNetworkType(int simId) {
      // simId is ignored here: slot 1 is always queried, and 0 comes back if the manager is
      // missing or the reflective call fails.
      Object mgr = this.getTelephonyManager(1);
      int type = 0;
      if (mgr != null) {
         try {
            type = ((Integer)DeviceUtils.invokeMethod(mgr, "getNetworkType", new Class[]{Integer.TYPE}, new Object[]{1})).intValue();
         } catch (Exception e) {
            ;
         }
      }

      return type;
   }

   @Override
   public final int getCallState(int simId) {
      // Like getNetworkType, this asks slot 1 regardless of simId and falls back to 0.
      Object mgr = this.getTelephonyManager(1);
      int state = 0;
      if (mgr != null) {
         try {
            state = ((Integer)DeviceUtils.invokeMethod(mgr, "getCallState", new Class[]{Integer.TYPE}, new Object[]{1})).intValue();
         } catch (Exception e) {
            ;
         }
      }

      return state;
   }

   @Override
   public final String getDeviceId(int simId) {
      Object mgr = this.getTelephonyManager(simId);
      String imei = null;
      if (mgr != null) {
         try {
            // Returns null when the manager is missing or getDeviceId(int) cannot be invoked.
            imei = (String)DeviceUtils.invokeMethod(mgr, "getDeviceId", new Class[]{Integer.TYPE}, new Object[]{simId});
         } catch (Exception e) {
            ;
         }
      }

      return imei;
   }

   @Override
   public final String getSubscriberId(int simId) {
      Object mgr = this.getTelephonyManager(simId);
      String imsi = null;
      if (mgr != null) {
         try {
            imsi = (String)DeviceUtils.invokeMethod(mgr, "getSubscriberId", new Class[]{Integer.TYPE}, new Object[]{simId});
         } catch (Exception e) {
            ;
         }
      }

      return imsi;
   }

   @Override
   public final int sendMultipartTextMessage(int taskId, String msisdn, String extra, ArrayList parts, ArrayList sentIntent, ArrayList ackIntent) {
      // Sends through the default SmsManager's overload with a trailing int slot that is always 1;
      // the caller's taskId and extra are not passed on. Returns 0 when the call completes and 1
      // when the manager is null or invocation throws.
      Object mgr = this.getSmsManager(1);
      int code = 0;
      if (mgr != null) {
         try {
            DeviceUtils.invokeMethod(mgr, "sendMultipartTextMessage", new Class[]{String.class, String.class, List.class, List.class, List.class, Integer.TYPE}, new Object[]{msisdn, null, parts, sentIntent, ackIntent, 1});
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
      // The subscription extra is fixed at 1 whatever simId is.
      intent.putExtra("Subscription", 1);
      intent.putExtra("Bluetooth", "true");
      // A new task, which is needed when the context is not an Activity.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

      try {
         // Writes a system setting before dialling; if the write is refused, the exception is
         // dropped and the call is still started.
         Settings.System.putInt(this.context.getContentResolver(), "callback_priority_enabled", 1);
      } catch (Exception e) {
         ;
      }

      boolean success = true;

      try {
         // Any Throwable from startActivity, such as no matching activity, turns into a false
         // result.
         this.context.startActivity(intent);
      } catch (Throwable e) {
         success = false;
      }

      return success;
   }
}
