/*
 * Bridges a system service manager to the stat component. Construction fetches the shared
 * TCMSysSvrMgr and initializes StatProxy, and start then registers this object as the manager's
 * observer, so start has to follow construction. A message with source code 3, received while
 * running inside the framework, is decoded into a CmdMsg. A "reportStat" command uploads stat
 * data, loads dropbox crash, third-app crash count and app usage data into StatProxy, and reports
 * the upload result. The other entry points forward directly to StatProxy and log failures instead
 * of throwing.
 */
package middle.tcm;

import TRom.CmdMsg;

import android.content.Context;
import android.os.IBinder;
import android.qrom.tcm.ITCMSysSvrMgr;
import android.qrom.tcm.QRomTCMService;

import com.qq.taf.a.TagInputStream;
import com.qq.a.a.Struct;

import java.util.List;
import java.util.Map;

import qrom.component.dropbox.DropBoxExecutor;
import qrom.component.push.stat.StatProxy;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.core.PushReporter;
import qrom.component.push.sys.TCMSysSvrMgr;
import qrom.component.push.sys.TCMSysSvrObserver;

public class TCMSysServiceImpl extends TCMSysSvrObserver implements ITCMSysSvrMgr {
    private TCMSysSvrMgr svrMgr = null;
    /**
     * The stored context is what the dropbox crash and usage queries read, while the executor
     * itself is built from the context passed with each message.
     */
    private Context context = null;
    
    public TCMSysServiceImpl(Context context){
        logD("TCMSysServiceImpl", "TCMSysServiceImpl create...");
        svrMgr = TCMSysSvrMgr.getInstance(context);
        this.context = context;
        StatProxy.init(context);
    }
    
    @Override
    public void start(){
        logD("TCMSysServiceImpl", "TCMSysServiceImpl start...");
        // Registers this object, which is both the observer and the interface implementation, with
        // the shared manager.
        svrMgr.start(this);
    }

    @Override
    public void open() {
    }

    @Override
    public IBinder getStatBinder() {
        return null;
    }

    @Override
    public IBinder getWupBinder() {
        return null;
    }
    
    @Override
    public boolean onMessage(Context context, String packageName, int pkgVersionCode, int from,
            byte[] buf, boolean bOutResp) {
        // The return value tells the caller whether this class handled the message; it becomes
        // true for a reportStat command and stays true even if later steps fail.
        boolean bHandleByOpen = false;
        if(from == 3 && QRomTCMService.isInFramework()){
            CmdMsg cmdMsg = new CmdMsg();
            // The boolean result of decoding is ignored, so an empty or unreadable buffer leaves
            // cmdMsg as freshly constructed and the command check below runs against it anyway.
            fillFromBytes(cmdMsg, buf);
            logD("TCMSysServiceImpl", "TCMSysServiceImpl process  "+ cmdMsg.getSCmd() + " cmdMsg");
            if ("reportStat".equals(cmdMsg.getSCmd())) {
                bHandleByOpen = true;
                int iReportStatResult = 0;
                // 进行上报及dropbox的采集
                try {
                    // The returning variant is tried first because its result code goes to
                    // PushReporter later; if it throws, the plain upload is tried and the code is
                    // taken as 0.
                    iReportStatResult = StatProxy.reportAllStatDatasWithReturn();
                } catch (final Throwable t){
                    try {
                        LogUtil.LogD("TCMSysServiceImpl", "call StatProxy.reportAllStatDatasWithReturn fail, then call StatProxy.reportAllStatDatas");
                        StatProxy.reportAllStatDatas();
                        iReportStatResult = 0;
                    } catch (final Throwable ee) {
                        LogUtil.LogE("TCMSysServiceImpl",  ee);
                        // If both upload calls fail, the method returns true without collecting
                        // dropbox data or reporting.
                        return bHandleByOpen;
                    }
                }
                
                // Any failure in this block is logged and swallowed, so an error while collecting
                // crash data also skips the report call at the end.
                try {
                    DropBoxExecutor executor = new DropBoxExecutor(context);
                    logD("TCMSysServiceImpl", "TCMSysServiceImpl process  "+ cmdMsg.getSCmd() + " cmdMsg process dropbox crash");
                    List<byte[]> crashData = executor.getDropBoxCrash(this.context);
                    if(crashData != null && crashData.size() > 0){
                        for(byte[] item : crashData){
                            StatProxy.addCrashData(item);
                        }
                    }
                    
                    StatProxy.setThirdAppCrashTimes(executor.getThirdAppCrashTimes());

                    StatProxy.setAppUsageInfos(executor.getAppUsageInfos(this.context));

                    // Sends the requesting package name and version, the constant 2 and the upload
                    // result code.
                    PushReporter.report(packageName, pkgVersionCode, 2, iReportStatResult);
                } catch (final Throwable t){
                    LogUtil.LogE("TCMSysServiceImpl", t);
                }
            }
        }
        return bHandleByOpen;
    }

    @Override
    public void triggerPushData(Context context, Map map) {
        // Unlike onMessage, this catches only Exception, so Errors reach the caller; the context
        // argument is not used.
        try {
            StatProxy.triggerPush(map);
        } catch (Exception e) {
            LogUtil.LogE("TCMSysServiceImpl",  e);
        }
    }

    @Override
    public void reportAllData(Context context) {
        try {
            StatProxy.reportAllStatDatas();
        } catch (Exception e) {
            LogUtil.LogE("TCMSysServiceImpl",  e);
        }
    }
    
    @Override
    public String getQIMEI(Context context) {
        // This value is returned unchanged when StatProxy throws an Exception.
        String qimei = "-30003";
        try {
            qimei = StatProxy.getQimei();
        } catch (Exception e) {
            LogUtil.LogE("TCMSysServiceImpl",  e);
        }
        
        return qimei;
    }
    
    public void logD(String filter, String msg) {
        LogUtil.LogD(filter, msg);
    }
    
    /**
     * Decodes a tagged byte stream into the given struct; it returns false for a null struct, a
     * null or empty array, or a decode exception, which is logged.
     */
    private static boolean fillFromBytes(Struct buff, byte[] data) {
        if (buff == null || data == null || data.length == 0) {
            return false;
        }
        try {
            TagInputStream is = new TagInputStream(data);
            buff.readFrom(is);
            return true;
        } catch (Exception e) {
            LogUtil.LogE("TCMSysServiceImpl", e);
        }

        return false;
    }
}
