/*
 * Adapts a dual-SIM phone that exposes a separate system service per slot: "phone" and "phone2"
 * for telephony, "isms" and "isms2" for SMS. Each pair is loaded on first use into a two-element
 * array indexed by simId, so simId must be 0 or 1. Queries run reflective slot-taking methods on
 * the chosen manager through DeviceUtils, and network type and call state always use index 1.
 * Errors are swallowed and come back as false, 0 or null.
 */
package com.tencent.tms.qlauncher.sim.models;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.tencent.tms.internal.telephony.SmsService;
import com.tencent.tms.internal.telephony.SmsServiceStub;
import com.tencent.tms.internal.telephony.TelephonyService;
import com.tencent.tms.internal.telephony.TelephonyStub;
import com.tencent.tms.qlauncher.sim.DeviceUtils;

public class CoolPadSimW extends BaseSim {
   /**
    * Index 0 holds the "phone" binder and index 1 the "phone2" binder.
    */
   private TelephonyService[] phoneServices = null;
   private SmsService[] iccServices = null;
   private Object[] telephonyManagers = null;

   @Override
   public final Object getTelephonyService(int simId) {
      return this.loadPhoneService(simId);
   }

   @Override
   public final Object getSmsManager(int simId) {
      return this.loadIccService(simId);
   }

   public CoolPadSimW(Context context) {
      super(context);
   }

   @Override
   protected final void initDetectionKeys() {
      // Call logs are split by "sim_id" and SMS by "slot", with "1" for the first SIM and "2" for
      // the second.
      this.callLogKey = "sim_id";
      this.smsKey = "slot";
      this.smsValue1 = "1";
      this.callLogValue1 = "1";
      this.smsValue2 = "2";
      this.callLogValue2 = "2";
   }

   private TelephonyService loadPhoneService(int simId) {
      if (this.phoneServices == null) {
         try {
            // The array is allocated before the lookups, so if the second lookup throws, index 1
            // stays null and is not filled again on later calls.
            this.phoneServices = new TelephonyService[2];
            this.phoneServices[0] = TelephonyStub.asInterface(DeviceUtils.getServiceBinder("phone"));
            this.phoneServices[1] = TelephonyStub.asInterface(DeviceUtils.getServiceBinder("phone2"));
         } catch (Throwable e) {
            ;
         }
      }

      // Indexes directly by simId; a value outside 0..1 throws ArrayIndexOutOfBoundsException to
      // the caller.
      return this.phoneServices != null ? this.phoneServices[simId] : null;
   }

   private SmsService loadIccService(int simId) {
      if (this.iccServices == null) {
         try {
            // Same two-slot scheme as the phone services: "isms" for index 0 and "isms2" for index
            // 1.
            this.iccServices = new SmsService[2];
            this.iccServices[0] = SmsServiceStub.asInterface(DeviceUtils.getServiceBinder("isms"));
            this.iccServices[1] = SmsServiceStub.asInterface(DeviceUtils.getServiceBinder("isms2"));
         } catch (Throwable e) {
            ;
         }
      }

      return this.iccServices != null ? this.iccServices[simId] : null;
   }

   @Override
   public final Object getTelephonyManager(int simId) {
      if (this.telephonyManagers == null) {
         // Allocated outside the try, so the array is never null after this; a failed lookup
         // leaves its slot null, and the getters below treat that as no manager.
         this.telephonyManagers = new TelephonyManager[2];

         try {
            this.telephonyManagers[0] = this.context.getSystemService("phone");
            this.telephonyManagers[1] = this.context.getSystemService("phone2");
         } catch (Exception e) {
            ;
         }
      }

      // For example, getTelephonyManager(1) returns the "phone2" service object, or null if it
      // could not be fetched.
      return this.telephonyManagers[simId];
   }

   @Override
   public final boolean isSimReady(int simId) {
      Object mgr = this.getTelephonyManager(simId);
      boolean bReady = false;
      if (mgr != null) {
         try {
            // Picks the per-slot manager but still passes simId as the argument; only a state of 5
            // gives true.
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
      // One fixed URI is returned for any simId.
      return Uri.parse("content://icc2/adn");
   }

   @Override
   public final int getNetworkType(int simId) {
      // Always reads the "phone2" manager and passes 1, so simId has no effect; 0 comes back on
      // any failure.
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
      // Same fixed slot 1 as getNetworkType; returns 0 when the lookup or the call fails.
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
            // Picks the manager by simId and passes simId to getDeviceId(int); null when either
            // step fails.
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
   public final boolean callNumber(int simId, String number) {
      Intent intent = new Intent("android.intent.action.CALL", Uri.fromParts("tel", number, (String)null));
      // Every call targets the second slot; simId is not consulted. The new task
      // below is for starting from a non-Activity context.
      intent.putExtra("android.phone.extra.slot2", true);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      boolean success = true;

      try {
         // A Throwable from startActivity is reported as false rather than thrown.
         this.context.startActivity(intent);
      } catch (Throwable e) {
         success = false;
      }

      return success;
   }
}
