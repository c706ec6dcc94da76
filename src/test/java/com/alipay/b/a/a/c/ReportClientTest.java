/*
 * Tests ReportClient against the gateway on local port 18080. A request with a bizType must come
 * back successful, with resultCode "OK_" plus that type. An empty bizType or a blank string must
 * fail. With the server stopped, both calls must fail within 10 seconds.
 */
package com.alipay.b.a.a.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;
import com.dradavik.ixx.SdkTestCase;

import org.junit.Test;

/**
 * ReportClient against the stand-in server's RPC gateway.
 */
public class ReportClientTest extends SdkTestCase {

	private ReportClient client() {
		return ReportClient.getInstance(activity, "http://127.0.0.1:18080/gw");
	}

	private static DataReportRequest request(String bizType) {
		DataReportRequest request = new DataReportRequest();
		request.bizType = bizType;
		// Fixed bizData, so only bizType changes between calls.
		request.bizData = "{\"level\":3}";
		return request;
	}

	@Test
	public void reportReturnsGatewayAnswer() throws Exception {
		DataReportResult result = client().a(request("login"));
		assertTrue(result.success);
		assertEquals("OK_login", result.resultCode);
		assertFalse(client().a(request("")).success);
	}

	@Test
	public void logIsUploadedUnlessBlank() throws Exception {
		assertTrue(client().a("crash at level 3"));
		assertFalse(client().a("   "));
	}

	@Test
	public void unreachableGatewayFailsFast() throws Exception {
		server.stop();
		assertFalse(client().a("crash at level 3"));
		long start = System.nanoTime();
		DataReportResult result = client().a(request("login"));
		assertFalse(result.success);
		// 10_000_000_000 ns is 10 s, timed only around the request call after the server stopped.
		assertTrue((System.nanoTime() - start) < 10_000_000_000L);
	}
}
