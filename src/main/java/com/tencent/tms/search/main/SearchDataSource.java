/*
 * Fetches hot words over WUP into one shared instance and turns each server item into a
 * SearchRecordItem kept for lookup by id. Two paths start a load: loadHotWords for the search
 * screen, and loadForDesktop. loadForDesktop sets handOverPending first, so the next successful
 * reply is also written to WORD_FILE and announced by broadcast. The flag is cleared before the
 * hand-over, so one desktop request yields one file write even if more replies follow. After any
 * successful reply, the handler set by setHandler hears MSG_HOTWORDS_LOADED.
 */
package com.tencent.tms.search.main;

import TIRI.HotWordsItem;
import TIRI.TerminalDomainHotWordData;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Xml;

import com.qq.a.a.WupPacket;
import com.tencent.tms.remote.wup.base.BaseWupHandler;
import com.tencent.tms.remote.wup.util.WupUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

import qrom.component.wup.QRomWupReqExtraData;

/**
 * Hot words of the search screen: asks servant "search", function "getHotWords" and reads
 * TerminalDomainHotWordData under "stRsp"; the handler hears MSG_HOTWORDS_LOADED when they came.
 * When the desktop's search bar asked for them (HotWordReceiver), the words also go to it: written
 * to its word file, then announced with ACTION_HAVENEW_HOTWORD.
 */
public final class SearchDataSource extends BaseWupHandler {
    public static final int MSG_HOTWORDS_LOADED = 100001;
    private static final String WORD_FILE = "widgetword_file.xml";
    private static final String ACTION_HAVENEW_HOTWORD = "com.tencent.search.action.ACTION_HAVENEW_HOTWORD";
    private static SearchDataSource instance;

    private boolean inited;
    /**
     * Set only by loadForDesktop and consumed by the next successful reply; a failed reply leaves
     * it set for the one after.
     */
    private boolean handOverPending;
    private Handler handler;
    /**
     * Starts as an empty string, so getHotWordTitle does not hand out null before the first reply.
     */
    private String title = "";
    private List hotWords;

    private SearchDataSource() {
        super(1);
    }

    public static synchronized SearchDataSource getInstance() {
        if (instance == null) {
            instance = new SearchDataSource();
        }
        return instance;
    }

    public final synchronized void init(Context context) {
        if (!inited) {
            super.init(context.getApplicationContext());
            inited = true;
        }
    }

    public final void setHandler(Handler handler) {
        this.handler = handler;
    }

    public final String getHotWordTitle() {
        return title;
    }

    public final List getHotWords() {
        return hotWords;
    }

    /**
     * A linear scan that returns the first item with that id; it returns null before any reply or
     * when no item matches.
     */
    public final SearchRecordItem findById(int id) {
        if (hotWords != null) {
            for (Object o : hotWords) {
                if (((SearchRecordItem) o).getId() == id) {
                    return (SearchRecordItem) o;
                }
            }
        }
        return null;
    }

    public final void loadHotWords(Context context) {
        init(context);
        WupPacket request = WupUtils.createRequest("search", "getHotWords", "iType", Integer.valueOf(0));
        sendRequest(0, request, 20000L, false, new QRomWupReqExtraData());
    }

    @Override
    public final boolean onWupSuccess(int requestId, byte[] response, int operType, QRomWupReqExtraData extra) {
        TerminalDomainHotWordData data = (TerminalDomainHotWordData) WupUtils.parseResponse(response, "stRsp");
        // A reply without a word list changes nothing: the title, the words and the pending flag
        // stay as they were.
        if (data == null || data.getVcHotWords() == null) {
            return false;
        }
        List words = new ArrayList();
        for (Object o : data.getVcHotWords()) {
            HotWordsItem item = (HotWordsItem) o;
            words.add(new SearchRecordItem(item.iId, item.sWord, item.sLink));
        }
        title = data.getSTitle();
        hotWords = words;
        if (handOverPending) {
            handOverPending = false;
            handOver(words);
        }
        if (handler != null) {
            handler.sendEmptyMessage(MSG_HOTWORDS_LOADED);
        }
        return true;
    }

    /** Loads the hot words for the desktop's search bar. */
    public final void loadForDesktop(Context context) {
        handOverPending = true;
        loadHotWords(context);
    }

    private void handOver(List words) {
        try {
            // Uses the base handler's context; MODE_PRIVATE replaces any earlier file, so the file
            // holds only the latest batch.
            FileOutputStream out = context.openFileOutput(WORD_FILE, Context.MODE_PRIVATE);
            try {
                XmlSerializer xml = Xml.newSerializer();
                xml.setOutput(out, "UTF-8");
                xml.startDocument("UTF-8", null);
                xml.startTag(null, "hotwords");
                for (Object o : words) {
                    // The file reads as a hotwords root holding one empty words element per word,
                    // each with a name attribute set to the word's title.
                    xml.startTag(null, "words").attribute(null, "name", ((SearchRecordItem) o).getTitle()).endTag(null, "words");
                }
                xml.endTag(null, "hotwords");
                xml.endDocument();
            } finally {
                // Closed in finally so a serializer error still releases the file; an IOException
                // then skips the broadcast below.
                out.close();
            }
            // Sent only after the file is complete, and limited to this package, so only receivers
            // here hear that new words are ready.
            context.sendBroadcast(new Intent(ACTION_HAVENEW_HOTWORD).setPackage(context.getPackageName()));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onWupFailed(int requestId, int operType, int errorCode, String reason, QRomWupReqExtraData extra) {
        return true;
    }
}
