// Stand-in for Alipay's RPC client (not served): the gateway a proxy posts to.
package com.alipay.android.phone.mrpc.core;

public class RpcParams {
    private String gwUrl;

    public String getGwUrl() {
        return gwUrl;
    }

    public void setGwUrl(String gwUrl) {
        this.gwUrl = gwUrl;
    }
}
