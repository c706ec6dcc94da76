package com.alipay.b.a.a.c;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

/**
 * Sends one data report for ReportClient.a and leaves the answer in its own result; a failed
 * call leaves a result that says so, so that a does not wait out its 300 seconds.
 */
final class ReportTask implements Runnable
{
    private final ReportClient client;
    private final DataReportRequest request;
    /**
     * volatile, so the thread waiting in a sees the answer that run writes on another thread.
     */
    volatile DataReportResult result;

    ReportTask(ReportClient client, DataReportRequest request)
    {
        this.client = client;
        this.request = request;
    }

    @Override
    public final void run()
    {
        DataReportResult answer;
        try
        {
            answer = this.client.dataReportService.reportData(this.request);
        }
        catch (Throwable localThrowable)
        {
            // Any Throwable, errors included, counts as a failed call, the same as a null answer.
            answer = null;
        }
        if (answer == null)
        {
            answer = new DataReportResult();
            answer.success = false;
            answer.resultCode = "RPC_FAILED";
        }
        // Written last and only once, so a non-null result is always complete.
        this.result = answer;
    }
}
