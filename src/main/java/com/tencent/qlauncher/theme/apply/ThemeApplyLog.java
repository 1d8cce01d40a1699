/*
 * Collects numbered step lines about a theme apply in a static buffer and sends them as one
 * "ThemeApplyFail" report. All calls share that static state: reset empties the buffer, restarts
 * numbering at 1 and flushes any reporter from an earlier report; addStep and addStepDetail
 * append; report sends the whole text.
 */
package com.tencent.qlauncher.theme.apply;

import android.content.Context;

import com.tencent.qlauncher.report.ExceptionReporter;

public final class ThemeApplyLog {

    private static StringBuffer log = new StringBuffer();

    private static int step = 1;

    private static ExceptionReporter reporter;
    
    public static void reset() {
        log.delete(0, log.length());
        step = 1;
        if(reporter != null){
            reporter.flush();
        }
    }
    
    public static void addStepDetail(String detail,String addtionInfo){
        // Each call takes the current number and then advances it, so lines read 1, 2, 3 until
        // reset. addStep passes null, which string concatenation writes as the text null.
        String stepDetail = "步骤-"+ step+"：具体信息--"+detail+"  额外的信息--"+addtionInfo+"\r\n";
        log.append(stepDetail);
        step++;
    }
    
    public static void addStep(String stepDetail){
        addStepDetail(stepDetail,null);
    }
    
    private static String getLog(){
        return log.toString();
    }
    
    // report the collected steps
    public static void report(Context c) {
        // A new reporter is made on each call and kept, so the next reset flushes this one;
        // sendAll runs before the new log is reported.
        reporter = new ExceptionReporter(c);
        reporter.sendAll();
        reporter.report("ThemeApplyFail", "数据记录", 0, getLog(), null);
    }
}
