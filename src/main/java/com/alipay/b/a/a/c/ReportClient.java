package com.alipay.b.a.a.c;

import android.content.Context;

import com.alipay.android.phone.mrpc.core.DefaultRpcClient;
import com.alipay.android.phone.mrpc.core.RpcClient;
import com.alipay.android.phone.mrpc.core.RpcParams;
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton that sends data reports and log uploads through two RPC proxies sharing
 * one gateway URL.
 */
public final class ReportClient implements a_2
{
    private static ReportClient instance = null;
    private RpcClient rpcClient = null;
    private BugTrackMessageService bugTrackService = null;
    DataReportService dataReportService = null;
    private ReportClient(Context paramContext, String paramString)
{
        super();
        RpcParams localRpcParams = new RpcParams();
        localRpcParams.setGwUrl(paramString);
        this.rpcClient = new DefaultRpcClient(paramContext);
        this.bugTrackService = this.rpcClient.getRpcProxy(BugTrackMessageService.class, localRpcParams);
        this.dataReportService = this.rpcClient.getRpcProxy(DataReportService.class, localRpcParams);
    }
    
    /**
     * Only the first call's context and URL are used; later calls get the same instance whatever
     * arguments they pass.
     */
    public static synchronized ReportClient getInstance(Context paramContext, String paramString)
{
        if (instance == null)
        {
            instance = new ReportClient(paramContext, paramString);
        }
        return instance;
    }
    
    
    @Override
    public final DataReportResult a(DataReportRequest paramDataReportRequest)
            throws InterruptedException
    {
        DataReportResult result = null;
        if (this.dataReportService != null)
        {
            // Each request has its own worker, so a report still running from another call
            // cannot overwrite or be read as this call's answer.
            c worker = new c(this, paramDataReportRequest);
            new Thread(worker).start();
            // poll for the worker thread's result, giving up after about 300 seconds
            int i = 300000;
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
    public final boolean a(String paramString)
            throws JSONException
    {
        String str;
        // A request whose text the helper rejects is never sent and returns false.
        boolean bool =com.alipay.b.a.a.a.a_2.a(paramString);
        if (bool) {
           return false;
        }
        bool = false;
        if (this.bugTrackService != null)
        {
            str = null;
            try
            {
                str = this.bugTrackService.logCollect(com.alipay.b.a.a.a.a_2.e(paramString));
            }
            catch (Throwable localThrowable)
            {
                // a failed upload leaves str empty and is reported as false
            }
            if (!com.alipay.b.a.a.a.a_2.a(str)) {
                // Throws JSONException if the reply is not JSON, and a cast exception if "success"
                // is not a boolean.
                bool = ((Boolean)new JSONObject(str).get("success")).booleanValue();
            }
        }
        return bool;
    }
}
