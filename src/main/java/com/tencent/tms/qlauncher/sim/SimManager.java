/*
 * Keeps one process-wide SimManager that picks a vendor-specific SimModel from the lower-cased
 * manufacturer and model strings, then forwards SIM queries, SMS sending and calls to it. The
 * model is chosen once, in the constructor; an exception during selection leaves it null. Each
 * public operation first checks that a model exists and that its slot 1 SIM is ready. If not, it
 * returns a neutral value: false, null, 0, or 1 for a failed send. Most branches validate their
 * model through probeModel, which yields null when the needed services or content columns are
 * missing.
 */
package com.tencent.tms.qlauncher.sim;

import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

import com.tencent.tms.qlauncher.sim.models.CoolPadSim;
import com.tencent.tms.qlauncher.sim.models.CoolPadSimV;
import com.tencent.tms.qlauncher.sim.models.CoolPadSimW;
import com.tencent.tms.qlauncher.sim.models.HTCSim;
import com.tencent.tms.qlauncher.sim.models.HisenseSim;
import com.tencent.tms.qlauncher.sim.models.HisenseSimW;
import com.tencent.tms.qlauncher.sim.models.HuaWeiSimW;
import com.tencent.tms.qlauncher.sim.models.HuaWeiSimW2;
import com.tencent.tms.qlauncher.sim.models.KTouchSim;
import com.tencent.tms.qlauncher.sim.models.KTouchSimV2;
import com.tencent.tms.qlauncher.sim.models.LaSim;
import com.tencent.tms.qlauncher.sim.models.LenovoSim;
import com.tencent.tms.qlauncher.sim.models.LenovoSim2;
import com.tencent.tms.qlauncher.sim.models.MSimSim;
import com.tencent.tms.qlauncher.sim.models.MTKSim;
import com.tencent.tms.qlauncher.sim.models.MotoSim;
import com.tencent.tms.qlauncher.sim.models.SamsungSim;
import com.tencent.tms.qlauncher.sim.models.SamsungSim2;
import com.tencent.tms.qlauncher.sim.models.SamsungSimW;
import com.tencent.tms.qlauncher.sim.models.SamsungSimW2;
import com.tencent.tms.qlauncher.sim.models.ZTESim;
import com.tencent.tms.qlauncher.sim.models.ZTESimV2;
import com.tencent.tms.qlauncher.sim.models.ZTESimW2;

import java.util.ArrayList;

public class SimManager {
    /**
     * volatile, so the double-checked lock in createInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile SimManager instance = null;
    /**
     * Set to true before the constructor runs, so selectSimModel always passes true as
     * probeModel's initialized flag. That makes BaseSim also run its SMS and call-log column
     * checks.
     */
    private static boolean initialized = false;
    private Context context;
    private SimModel simModel = null;

    /**
     * Throwable is caught so a vendor class or reflection error during selection cannot stop
     * construction. simModel then stays null, and every later call reports no SIM.
     */
    private SimManager(Context context) {
        this.context = context;
        try {
            selectSimModel();
        } catch (Throwable e) {
        }
    }

    /**
     * The context from the first call is kept for the life of the instance; later calls get that
     * same instance whatever context they pass.
     */
    public static SimManager getInstance(Context context) {
        return createInstance(true, context);
    }

    /**
     * Double-checked locking: the repeated check inside the lock stops two threads that both saw
     * no instance from each building one. The checkInitialized argument is not read.
     */
    private static SimManager createInstance(boolean checkInitialized, Context context) {
        if (isInstanceNeeded(true)) {
            synchronized (SimManager.class) {
                if (isInstanceNeeded(true)) {
                    initialized = true;
                    instance = new SimManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * True until the first instance is built; the parameter does not affect the result.
     */
    private static boolean isInstanceNeeded(boolean checkInitialized) {
        return instance == null || !initialized;
    }

    /**
     * Matches the manufacturer first and then substrings of the model, so branch order matters.
     * For example, a model containing "k-touch" or "la-" only reaches its branch when no earlier
     * brand matched. Probed branches may end with null, while Motorola, Hisense, LaSim, both
     * Lenovo models and MSimSim are assigned without any probe. Example: brand "huawei" with model
     * "u8812d" gives a probed MTKSim; any other Huawei model tries HuaWeiSimW, then HuaWeiSimW2.
     */
    private void selectSimModel() {
        String brand = DeviceUtils.getManufacturer().toLowerCase();
        String model = DeviceUtils.getModel().toLowerCase();
        if ("samsung".equals(brand)) {
            // gt-s6352, and any model containing gt-s6102, go to SamsungSimW2 in the trailing
            // else.
            if (!"gt-s6352".equals(model) && model.indexOf("gt-s6102") < 0) {
                if ("gt-i9082".equals(model)) {
                    simModel = new SamsungSim2(this.context).probeModel(false, initialized);
                } else if ((model.indexOf("s7562") >= 0) || (model.indexOf("s7572") >= 0)) {
                    simModel = new SamsungSimW(this.context).probeModel(false, initialized);
                } else {
                    simModel = new SamsungSim(this.context).probeModel(false, initialized);
                }
            } else simModel = new SamsungSimW2(this.context).probeModel(false, initialized);
        } else if ("zte".equals(brand)) {
            // A ZTE model containing "zte-t u880" matches no branch and leaves simModel null.
            if (model.indexOf("zte-t u880") < 0) {
                if ((model.indexOf("v970") >= 0) || (model.indexOf("v889s") >= 0) || (model.indexOf("v889m") >= 0)
                        || (model.indexOf("v987") >= 0)) {
                    simModel = new MTKSim(this.context).probeModel(false, initialized);
                } else {
                    if ((model.indexOf("n855d") >= 0) || (model.indexOf("v788d") >= 0) || (model.indexOf("v889d") >= 0)
                            || (model.indexOf("v955") >= 0) || (model.indexOf("n880g") >= 0)) {
                        // If the V2 probe rejects the device and returns null, the W2 variant is
                        // tried next.
                        simModel = new ZTESimV2(this.context).probeModel(false, initialized);
                        if (simModel == null) {
                            simModel = new ZTESimW2(this.context).probeModel(false, initialized);
                        }
                    } else {
                        simModel = new ZTESim(this.context).probeModel(false, initialized);
                    }
                }
            }
        } else if ("huawei".equals(brand)) {
            if (model.indexOf("u8812d") >= 0) {
                simModel = new MTKSim(this.context).probeModel(false, initialized);
            } else {
                simModel = new HuaWeiSimW(this.context).probeModel(false, initialized);
                if (simModel == null) {
                    simModel = new HuaWeiSimW2(this.context).probeModel(false, initialized);
                }
            }
        } else if (("yulong".equals(brand)) || ("coolpad".equals(brand))) {
            if ((model.indexOf("7260") >= 0) || (model.indexOf("5910") >= 0) || (model.indexOf("5832") >= 0)
                    || (model.indexOf("5830") >= 0) || (model.indexOf("7230") >= 0) || (model.indexOf("7266") >= 0)
                    || (model.indexOf("5855") >= 0) || (model.indexOf("d539") >= 0) || (model.indexOf("5870") >= 0)) {
                simModel = new CoolPadSim(this.context).probeModel(false, initialized);
            } else if (model.indexOf("7019") >= 0) {
                simModel = new CoolPadSimV(this.context).probeModel(false, initialized);
            } else if (model.indexOf("7728") >= 0) {
                simModel = new CoolPadSimW(this.context).probeModel(false, initialized);
            } else if ((model.indexOf("7290") >= 0) || (model.indexOf("7295") >= 0)) {
                simModel = new MTKSim(this.context).probeModel(false, initialized);
            } else {
                simModel = new CoolPadSim(this.context).probeModel(false, initialized);
            }
        } else if ("motorola".equals(brand)) {
            if (model.indexOf("xt390") >= 0) {
                // Motorola models get their model without probeModel, so no service or column
                // check is made for them.
                simModel = new MTKSim(this.context);
            } else {
                if (model.indexOf("xt532") >= 0) {
                    simModel = new KTouchSim(this.context);
                } else {
                    simModel = new MotoSim(this.context);
                }
            }
        } else if ("hisense".equals(brand)) {
            // Hisense models other than hs-u8 and hs-eg906 leave simModel null.
            if (model.indexOf("hs-u8") >= 0) {
                simModel = new HisenseSim(this.context);
            } else if (model.indexOf("hs-eg906") >= 0) {
                simModel = new HisenseSimW(this.context);
            }
        } else if (("k-touch".equals(brand)) || (model.indexOf("k-touch") >= 0)) {
            simModel = new KTouchSimV2(this.context).probeModel(false, initialized);
            if (simModel == null) {
                simModel = new KTouchSim(this.context).probeModel(false, initialized);
            }
        } else if ("htc".equals(brand)) {
            simModel = new HTCSim(this.context).probeModel(false, initialized);
        } else if (model.indexOf("la-") >= 0) {
            simModel = new LaSim(this.context);
        } else if ("lenovo a278t".equals(model)) {
            simModel = new LenovoSim(this.context);
        } else if ("lenovo s680".equals(model) || "lenovo s850e".equals(model) || "lenovo a600e".equals(model)
                || "lenovo a765e".equals(model)) {
            simModel = new LenovoSim2(this.context);
        } else if ((model.indexOf("st21i") >= 0) || (model.indexOf("lg-p700") >= 0)) {
            simModel = new MSimSim(this.context);
        } else {
            // For bbk, this unprobed MTKSim stays unless the hardware test below also matches. In
            // that case it is replaced by a probed MTKSim, which may be null.
            if ("bbk".equals(brand)) {
                simModel = new MTKSim(this.context);
            }

            // Last fallback: lenovo, alps, oppo and gionee brands, hardware names containing "mt",
            // or hardware equal to "qcom" get a probed MTKSim. Anything else leaves simModel null,
            // or the bbk MTKSim.
            String hardware = DeviceUtils.getHardware().toLowerCase();
            if ("lenovo".equals(brand) || "alps".equals(brand)
                    || "oppo".equals(brand)
                    || "gionee".equals(brand)
                    || hardware.contains("mt")
                    || "qcom".equals(hardware)) {
                simModel = new MTKSim(this.context).probeModel(false, initialized);
            }
        }
    }

    /**
     * simType is not passed on: slot 1 is queried here and in every method below, whatever the
     * caller asks for.
     */
    public final boolean isSimReady(int simType) {
        return this.simModel != null && this.simModel.isSimReady(1);
    }

    public final Uri getContentUri(int simType) {
        return this.simModel == null || !this.simModel.isSimReady(1) ? null : this.simModel.getContentUri(1);
    }

    public final int getNetworkType(int simType) {
        return this.simModel == null || !this.simModel.isSimReady(1) ? 0 : this.simModel.getNetworkType(1);
    }

    public final int getCallState(int simType) {
        return this.simModel == null || !this.simModel.isSimReady(1) ? 0 : this.simModel.getCallState(1);
    }

    public final String getDeviceId(int simType) {
        return this.simModel == null || !this.simModel.isSimReady(1) ? null : this.simModel.getDeviceId(1);
    }

    /**
     * Returns 1 when there is no model or the SIM is not ready. Otherwise it wraps the single body
     * and both intents in one-element lists and returns the model's result, which for BaseSim is 0
     * on success and 1 on failure. smscaddr is not forwarded; null goes in its place.
     */
    public final int sendTextMessage(int simType, String number, String smscaddr, String body, PendingIntent sentIntent,
            PendingIntent deliveryIntent) {
        if (this.simModel == null || !this.simModel.isSimReady(1)) {
            return 1;
        }
        ArrayList body_arr = new ArrayList();
        body_arr.add(body);
        ArrayList sentIntent_arr = new ArrayList();
        sentIntent_arr.add(sentIntent);
        ArrayList deliveryIntent_arr = new ArrayList();
        deliveryIntent_arr.add(deliveryIntent);
        return this.simModel.sendMultipartTextMessage(1, number, null, body_arr, sentIntent_arr, deliveryIntent_arr);
    }

    public final boolean callNumber(int simType, String number) {
        return this.simModel == null || !this.simModel.isSimReady(1) ? false : this.simModel.callNumber(1, number);
    }
}
