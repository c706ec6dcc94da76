// Stand-in for Alipay's RPC model (not served): what a data report carries.
package com.alipay.tscenter.biz.rpc.report.general.model;

public class DataReportRequest {
    public String bizType;
    public String bizData;
}
