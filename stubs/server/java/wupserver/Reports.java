/*
 * Report functions of the stand-in WUP server (see WupServer): error records and voice-assistant
 * statistics. What arrives is kept in memory.
 */
package wupserver;

import TIRI.ReportRsp;
import TIRI.YiyaReportInfo;
import TRom.RecordInfo;
import TRom.ReportRecordReq;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import qrom.component.wup.QRomWupCodecUtils;

final class Reports {
    static final List<RecordInfo> records = Collections.synchronizedList(new ArrayList<RecordInfo>());
    static final List<YiyaReportInfo> stats = Collections.synchronizedList(new ArrayList<YiyaReportInfo>());

    static void register(final WupServer server) {
        // Answers the count of records taken from this request.
        server.register("errorreport", "reportRecord", (request, reply) -> {
            ReportRecordReq req = (ReportRecordReq) request.get("stReq");
            List list = req.vRecordInfo == null ? new ArrayList() : req.vRecordInfo;
            for (Object o : list) {
                RecordInfo r = (RecordInfo) o;
                records.add(r);
            }
            reply.put("", Integer.valueOf(list.size()));
        });
        // The statistics come encoded under the empty name; iOK 0 acknowledges their version.
        server.register("tiriRptObj", "reportStat", (request, reply) -> {
            ReportRsp rsp = new ReportRsp();
            try {
                byte[] encoded = (byte[]) request.get("");
                YiyaReportInfo info = new YiyaReportInfo();
                info.readFrom(new com.qq.taf.a.TagInputStream(QRomWupCodecUtils.codecDecode(new byte[0], encoded)));
                stats.add(info);
                rsp.iVersion = info.iVersion;
            } catch (RuntimeException ex) {
                rsp.iOK = 1;
            }
            reply.put("stRsp", rsp);
        });
    }
}
