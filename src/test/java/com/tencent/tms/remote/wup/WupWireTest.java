/*
 * Tests the WUP wire format as a plain JUnit test. It covers structs encoded with toByteArray and
 * read back with WupUtils.decode, and whole packets built with WupUtils.createRequest and read
 * back by servant, function, request id and key. It also checks that malformed input is rejected
 * and that BaseWupManager's error callback fires against a local WupServer. The last test changes
 * the server system property and restores its earlier value afterwards.
 */
package com.tencent.tms.remote.wup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import TRom.GetThemeColumnRsp;
import TRom.RecordInfo;
import TRom.ReportRecordReq;
import TRom.ThemeColumnInfo;

import com.qq.a.a.WupPacket;
import com.tencent.tms.remote.wup.base.BaseWupManager;
import com.tencent.tms.remote.wup.util.WupUtils;

import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import qrom.component.wup.QRomWupReqExtraData;
import wupserver.WupServer;

public class WupWireTest {

	private static GetThemeColumnRsp columnRsp() {
		ThemeColumnInfo info = new ThemeColumnInfo();
		info.iColumnId = 70000;
		// The column name includes non-ASCII characters, so the round trip must keep them intact.
		info.sColumnName = "新品 columns";
		GetThemeColumnRsp rsp = new GetThemeColumnRsp(info, "md5");
		return rsp;
	}

	@Test
	public void structRoundTripKeepsNestedStructsAndNumbersOfEverySize() {
		GetThemeColumnRsp rsp = columnRsp();
		GetThemeColumnRsp back = (GetThemeColumnRsp) WupUtils.decode(rsp.toByteArray(), new GetThemeColumnRsp());
		// Whole-struct equality plus the nested column id shows that the nested struct is decoded,
		// not left at its defaults.
		assertEquals(rsp, back);
		assertEquals(70000, back.stThemeColumnInfo.iColumnId);

		RecordInfo record = new RecordInfo();
		record.iErrCode = -1;
		RecordInfo big = new RecordInfo();
		// Integer.MIN_VALUE covers the widest negative int, and -1 above covers a small negative.
		big.iErrCode = Integer.MIN_VALUE;
		assertEquals(-1, ((RecordInfo) WupUtils.decode(record.toByteArray(), new RecordInfo())).iErrCode);
		assertEquals(Integer.MIN_VALUE, ((RecordInfo) WupUtils.decode(big.toByteArray(), new RecordInfo())).iErrCode);
	}

	@Test
	public void packetRoundTripDecodesValuesByTheirClassName() {
		WupPacket request = WupUtils.createRequest("qubetheme", "getThemeColumnInfo", "stRsp", columnRsp());
		request.setRequestId(42);
		byte[] framed = request.encode();
		// The first four bytes, read big-endian by ByteBuffer, must equal the total frame length
		// including those four bytes.
		assertEquals(framed.length, java.nio.ByteBuffer.wrap(framed).getInt());

		WupPacket back = new WupPacket();
		back.decode(framed);
		assertEquals("qubetheme", back.getServantName());
		assertEquals("getThemeColumnInfo", back.getFuncName());
		assertEquals(42, back.getRequestId());
		// The value under "stRsp" must decode to an equal GetThemeColumnRsp; parseResponse returns
		// null for a key the packet does not hold.
		assertEquals(columnRsp(), back.get("stRsp"));
		assertEquals(columnRsp(), WupUtils.parseResponse(framed, "stRsp"));
		assertNull(WupUtils.parseResponse(framed, "other"));
	}

	@Test
	public void malformedPacketsAreRejected() {
		WupPacket unnamed = new WupPacket();
		unnamed.put("stReq", columnRsp());
		try {
			unnamed.encode();
			// A packet that holds a value but has no servant name must throw
			// IllegalArgumentException on encode.
			fail("a version 2 packet needs a servant name");
		} catch (IllegalArgumentException expected) {
		}
		byte[] framed = WupUtils.createRequest("s", "f", "stRsp", columnRsp()).encode();
		// Half a frame, a two-byte array and a single 0xFF byte must each give null instead of
		// throwing.
		byte[] truncated = java.util.Arrays.copyOf(framed, framed.length / 2);
		assertNull(WupUtils.parseResponse(truncated, "stRsp"));
		assertNull(WupUtils.parseResponse(new byte[] {1, 2}, "stRsp"));
		assertNull(WupUtils.decode(new byte[] {(byte) 0xFF}, new RecordInfo()));
	}

	@Test
	public void unknownFunctionsAndDownServersTakeTheErrorPath() throws Exception {
		// The overrides record either the response bytes or the result code as an Integer, so the
		// polls below can tell which callback fired; a capacity of 4 holds both results.
		final BlockingQueue<Object> results = new ArrayBlockingQueue<>(4);
		BaseWupManager sender = new BaseWupManager(8) {
			@Override
			public boolean onResponseBytes(int requestID, byte[] data, int dataLength, QRomWupReqExtraData extra) {
				return results.add(data);
			}

			@Override
			public boolean onResponseError(int requestID, int resultCode, int dataLength, String errorMsg,
					QRomWupReqExtraData extra) {
				return results.add(Integer.valueOf(resultCode));
			}
		};
		WupServer server = WupServer.start();
		String old = System.getProperty(BaseWupManager.SERVER_PROPERTY);
		System.setProperty(BaseWupManager.SERVER_PROPERTY, server.url());
		try {
			sender.sendWupRequest(1001, WupUtils.createRequest("errorreport", "noSuchFunction", "stReq", new ReportRecordReq()), 5000L);
			// An unknown function name on the running server must come back through
			// onResponseError with code 404.
			assertEquals(Integer.valueOf(404), results.poll(10, TimeUnit.SECONDS));
			// Once the server is stopped, the same sender's next request must fail with result
			// code -1.
			server.stop();
			sender.sendWupRequest(1001, WupUtils.createRequest("errorreport", "reportRecord", "stReq", new ReportRecordReq()), 5000L);
			assertEquals(Integer.valueOf(-1), results.poll(10, TimeUnit.SECONDS));
		} finally {
			// Restores the property as it was found, clearing it if it was unset before.
			if (old == null) {
				System.clearProperty(BaseWupManager.SERVER_PROPERTY);
			} else {
				System.setProperty(BaseWupManager.SERVER_PROPERTY, old);
			}
			// Also stops the server when the try block fails before its own stop call.
			server.stop();
		}
	}
}
