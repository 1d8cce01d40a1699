/*
 * Adapts a dual-SIM phone built on multi-SIM framework classes that are reached only by
 * reflection: the "phone_msim" binder, MSimSmsManager and MSimTelephonyManager. Each is obtained
 * once through a service lookup or its static getDefault, cached as a plain object and shared by
 * both SIMs. Queries invoke slot-taking methods on these objects through DeviceUtils. Network
 * type, call state, SMS sending and dialling always address slot 1, while readiness and the two
 * identity getters pass simId. Failures are swallowed and come back as false, 0, null or error
 * code 1.
 */
package com.tencent.tms.qlauncher.sim.models;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.tms.internal.telephony.MSimTelephonyService;
import com.tencent.tms.internal.telephony.MSimTelephonyStub;
import com.tencent.tms.qlauncher.sim.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class HisenseSimW extends BaseSim {
   /**
    * One multi-SIM binder is cached for both slots; simId is not used to choose it.
    */
   private MSimTelephonyService phoneService = null;
   private Object smsManagerObj = null;
   private Object telephonyManagerObj = null;

   @Override
   public final Object getTelephonyService(int simId) {
      return this.loadPhoneService(simId);
   }

   public HisenseSimW(Context context) {
      super(context);
   }

   @Override
   protected final void initDetectionKeys() {
      // Call logs are split by "subtype" and SMS by "sub_id", with "0" for the first SIM and "1"
      // for the second.
      this.callLogKey = "subtype";
      this.smsKey = "sub_id";
      this.smsValue1 = "0";
      this.callLogValue1 = "0";
      this.smsValue2 = "1";
      this.callLogValue2 = "1";
   }

   private MSimTelephonyService loadPhoneService(int simId) {
      if (this.phoneService == null) {
         try {
            // A Throwable from the lookup leaves the field null, so the next call tries again.
            this.phoneService = MSimTelephonyStub.asInterface(DeviceUtils.getServiceBinder("phone_msim"));
         } catch (Throwable e) {
            ;
         }
      }

      return this.phoneService;
   }

   @Override
   public final Object getSmsManager(int simId) {
      if (this.smsManagerObj == null) {
         try {
            // Calls the static getDefault() by class name with no parameter types or arguments, so
            // nothing links against the class at compile time.
            this.smsManagerObj = DeviceUtils.invokeStaticMethod("android.telephony.MSimSmsManager", "getDefault", null, null);
         } catch (Exception e) {
            ;
         }
      }

      return this.smsManagerObj;
   }

   @Override
   public final Object getTelephonyManager(int simId) {
      if (this.telephonyManagerObj == null) {
         try {
            // Resolved the same way; if the class or method is missing, the exception is dropped
            // and null is returned.
            this.telephonyManagerObj = DeviceUtils.invokeStaticMethod("android.telephony.MSimTelephonyManager", "getDefault", null, null);
         } catch (Exception e) {
            ;
         }
      }

      return this.telephonyManagerObj;
   }

   @Override
   public final boolean isSimReady(int simId) {
      Object mgr = this.getTelephonyManager(simId);
      boolean bReady = false;
      if (mgr != null) {
         try {
            // simId is passed to getSimState(int); only 5 counts as ready.
            int result = (Integer)DeviceUtils.invokeMethod(mgr, "getSimState", new Class[]{Integer.TYPE}, new Object[]{simId});
            if (result == 5) {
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
      // A fixed URI is returned whatever simId is.
      return Uri.parse("content://iccmsim/adn_sub2");
   }

   @Override
   public final int getNetworkType(int simId) {
      // simId is ignored; slot 1 is always queried, and 0 is returned on failure.
      Object mgr = this.getTelephonyManager(1);
      int type = 0;
      if (mgr != null) {
         try {
            type = (Integer) DeviceUtils.invokeMethod(mgr, "getNetworkType", new Class[]{Integer.TYPE}, new Object[]{1});
         } catch (Exception e) {
            ;
         }
      }

      return type;
   }

   @Override
   public final int getCallState(int simId) {
      // Also fixed to slot 1, falling back to 0.
      Object mgr = this.getTelephonyManager(1);
      int state = 0;
      if (mgr != null) {
         try {
            state = (Integer) DeviceUtils.invokeMethod(mgr, "getCallState", new Class[]{Integer.TYPE}, new Object[]{1});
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
            // Returns null if the manager is unavailable or getDeviceId(int) cannot be invoked.
            imei = (String) DeviceUtils.invokeMethod(mgr, "getDeviceId", new Class[]{Integer.TYPE}, new Object[]{simId});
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
            imsi = (String) DeviceUtils.invokeMethod(mgr, "getSubscriberId", new Class[]{Integer.TYPE}, new Object[]{simId});
         } catch (Exception e) {
            ;
         }
      }

      return imsi;
   }

   @Override
   public final int sendMultipartTextMessage(int simId, String msisdn, String someString, ArrayList parts, ArrayList sentIntent, ArrayList ackIntent) {
      // Always sends through slot 1, ignoring simId and the third argument. Returns 0 on a normal
      // return, and 1 if the manager is null or the call throws.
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
      boolean success = true;
      Intent intent = new Intent("android.intent.action.CALL", Uri.fromParts("tel", number, (String)null));
      // The key is lowercase "subscription", unlike HisenseSim's "Subscription", and the value is
      // always 1. The new task is needed when starting from a non-Activity
      // context.
      intent.putExtra("subscription", 1);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

      try {
         // Any Throwable from startActivity is turned into false.
         this.context.startActivity(intent);
      } catch (Throwable e) {
         success = false;
      }

      return success;
   }
}
