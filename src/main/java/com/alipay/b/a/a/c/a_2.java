package com.alipay.b.a.a.c;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;

/**
 * The report client: a data report, and a log upload.
 */
public interface a_2
{
    /**
     * Waits for the report's answer and may throw InterruptedException while waiting.
     */
    DataReportResult a(DataReportRequest paramDataReportRequest) throws InterruptedException;

    boolean a(String paramString) throws JSONException;
}
