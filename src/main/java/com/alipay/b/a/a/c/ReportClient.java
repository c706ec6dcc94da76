/*
 * Sends data reports and log text through RPC proxies built for one gateway URL, and shares one
 * lazily created instance. getInstance builds the client and its two service proxies once. The
 * report method hands each request to its own worker thread and polls for that worker's result.
 * The log method uploads non-blank text and reads a success flag from the JSON reply.
 */
package com.alipay.b.a.a.c;

import android.content.Context;

import com.alipay.android.phone.mrpc.core.DefaultRpcClient;
import com.alipay.android.phone.mrpc.core.RpcClient;
import com.alipay.android.phone.mrpc.core.RpcParams;
import com.alipay.b.a.a.a.TextHelper;
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportClient implements a_2
{
    private static ReportClient instance = null;
    private RpcClient rpcClient = null;
    private BugTrackMessageService bugTrackService = null;
    DataReportService dataReportService = null;
    private ReportClient(Context context, String gatewayUrl)
{
        super();
        RpcParams rpcParams = new RpcParams();
        rpcParams.setGwUrl(gatewayUrl);
        this.rpcClient = new DefaultRpcClient(context);
        this.bugTrackService = this.rpcClient.getRpcProxy(BugTrackMessageService.class, rpcParams);
        this.dataReportService = this.rpcClient.getRpcProxy(DataReportService.class, rpcParams);
    }
    
    /**
     * Synchronized, so concurrent first calls create only one instance; after that, the context
     * and gatewayUrl of later calls are ignored.
     */
    public static synchronized ReportClient getInstance(Context context, String gatewayUrl)
{
        if (instance == null)
        {
            instance = new ReportClient(context, gatewayUrl);
        }
        return instance;
    }
    
    
    @Override
    public final DataReportResult a(DataReportRequest request)
            throws InterruptedException
    {
        DataReportResult result = null;
        if (this.dataReportService != null)
        {
            // Each request has its own worker, so a report still running from another call
            // cannot overwrite or be read as this call's answer.
            ReportTask worker = new ReportTask(this, request);
            new Thread(worker).start();
            // poll for the worker thread's result, giving up after about 300 seconds
            int i = 300000;
            // The loop stops on a result or when the budget goes negative: 300000 ms in 50 ms
            // steps allows up to 6001 sleeps. On timeout the method returns whatever the worker
            // holds, which is null if it has not finished.
            while ((worker.result == null) && (i >= 0))
            {
                Thread.sleep(50L);
                i -= 50;
            }
            result = worker.result;
        }
        return result;
    }
    
    @Override
    public final boolean a(String logText)
            throws JSONException
    {
        String reply;
        // Blank text is never sent, and the call returns false without using the service.
        if (TextHelper.isBlank(logText)) {
           return false;
        }
        boolean uploaded = false;
        if (this.bugTrackService != null)
        {
            reply = null;
            try
            {
                reply = this.bugTrackService.logCollect(TextHelper.toLogText(logText));
            }
            catch (Throwable localThrowable)
            {
                // a failed upload leaves reply empty and is reported as false
            }
            // A null or blank reply, including one left by a caught upload failure, skips parsing
            // and returns false.
            if (!TextHelper.isBlank(reply)) {
                // Throws JSONException if the reply is not JSON or lacks success, and
                // ClassCastException if success is not a Boolean.
                uploaded = ((Boolean)new JSONObject(reply).get("success")).booleanValue();
            }
        }
        return uploaded;
    }
}
