/*
 * Starts a local WUP server and points BaseWupManager at it through the server system property. It
 * then sends one error record through ReportSender and checks that the server saw exactly one
 * errorreport/reportRecord call carrying the record's error code and interface name.
 */
package com.tencent.qlauncher.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import TRom.RecordInfo;

import com.tencent.tms.remote.wup.base.BaseWupManager;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wupserver.WupServer;

@RunWith(RobolectricTestRunner.class)
public class ReportSenderTest {

	@Test
	public void errorRecordsReachTheServer() throws Exception {
		WupServer server = WupServer.start();
		System.setProperty(BaseWupManager.SERVER_PROPERTY, server.url());
		try {
			ArrayList records = new ArrayList();
			RecordInfo record = new RecordInfo();
			record.sBussName = "Theme";
			record.sInterface = "getThemeList";
			record.iErrCode = -3;
			records.add(record);
			// A true result only shows that the send was accepted; the request may reach the
			// server later, so the loop below polls served for up to 100 × 50 ms = 5 s.
			assertTrue(ReportSender.getInstance().reportRecords(records));
			for (int i = 0; i < 100 && server.served.isEmpty(); i++) {
				Thread.sleep(50);
			}
			assertEquals("[errorreport/reportRecord]", server.served.toString());
			assertEquals(-3, server.records.get(0).iErrCode);
			assertEquals("getThemeList", server.records.get(0).sInterface);
		} finally {
			// Stops the server even when an assertion above fails.
			server.stop();
		}
	}
}
