/*
 * Operate-message function of the stand-in WUP server (see WupServer): qubeoperate/getFolderMsg
 * answers the messages of a folder and position from folder_msgs.txt in the data folder, the
 * range the request names (iOffset, iNum) out of all that the file holds for them.
 */
package wupserver;

import TRom.FolderMsg;
import TRom.NotifyActionParam;
import TRom.NotifyMsg;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class Operate {

    static void register(final WupServer server) {
        server.register("qubeoperate", "getFolderMsg", (request, reply) -> {
            int folderId = ((Integer) request.get("iFolderId")).intValue();
            int position = ((Integer) request.get("eMsgPos")).intValue();
            int offset = ((Integer) request.get("iOffset")).intValue();
            int num = ((Integer) request.get("iNum")).intValue();
            List<FolderMsg> msgs = new ArrayList<>();
            int id = 0;
            for (Object o : Launcher.lines(new File(server.dataDir, "folder_msgs.txt"))) {
                // folder|position|message type|package|title|action|app or url|show flag
                String[] f = ((String) o).split("\\|", -1);
                id++;
                if (Integer.parseInt(f[0]) == folderId && Integer.parseInt(f[1]) == position) {
                    NotifyActionParam param = new NotifyActionParam();
                    param.sAppOrUrl = f[6];
                    NotifyMsg notify = new NotifyMsg();
                    notify.sTitle = f[4];
                    notify.eAction = Integer.parseInt(f[5]);
                    notify.stActionParam = param;
                    FolderMsg msg = new FolderMsg();
                    msg.iMsgId = id;
                    msg.eMsgType = Integer.parseInt(f[2]);
                    msg.sPackageName = f[3];
                    msg.iShowFlag = Integer.parseInt(f[7]);
                    msg.stNotifyMsg = notify;
                    msgs.add(msg);
                }
            }
            int end = Math.min(msgs.size(), offset + num);
            reply.put("iTotalNum", Integer.valueOf(msgs.size()));
            reply.put("iMsgNum", Integer.valueOf(Math.max(0, end - offset)));
            for (int i = offset; i < end; i++) {
                reply.put("stMsg" + (i - offset), msgs.get(i));
            }
        });
    }
}
