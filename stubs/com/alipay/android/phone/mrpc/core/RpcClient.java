// Stand-in for Alipay's RPC client (not served).
package com.alipay.android.phone.mrpc.core;

public interface RpcClient {
    <T> T getRpcProxy(Class<T> service, RpcParams params);
}
