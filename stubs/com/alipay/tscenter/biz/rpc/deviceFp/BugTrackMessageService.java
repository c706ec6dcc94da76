// Stand-in for Alipay's RPC service interface (not served): uploads a log text.
package com.alipay.tscenter.biz.rpc.deviceFp;

public interface BugTrackMessageService {
    String logCollect(String log);
}
