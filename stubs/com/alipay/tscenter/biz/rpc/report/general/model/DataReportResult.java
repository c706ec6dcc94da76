// Stand-in for Alipay's RPC model (not served): the gateway's answer to a data report.
package com.alipay.tscenter.biz.rpc.report.general.model;

public class DataReportResult {
    public boolean success;
    public String resultCode;
}
