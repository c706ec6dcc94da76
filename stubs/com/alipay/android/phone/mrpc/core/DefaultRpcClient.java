// Stand-in for Alipay's RPC client (not served): a proxy that posts the called operation and its
// argument as JSON to the gateway, {"operation":"Service.method","params":...}, and turns the
// JSON answer into the return type (a String as it is, a model from its public fields).
package com.alipay.android.phone.mrpc.core;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class DefaultRpcClient implements RpcClient {

    public DefaultRpcClient(Context context) {
    }

    @Override
    public <T> T getRpcProxy(final Class<T> service, final RpcParams params) {
        return service.cast(Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[] {service},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        JSONObject request = new JSONObject();
                        request.put("operation", service.getSimpleName() + "." + method.getName());
                        Object arg = args == null ? null : args[0];
                        request.put("params", arg instanceof String || arg == null ? arg : toJson(arg));
                        String answer = post(params.getGwUrl(), request.toString());
                        return method.getReturnType() == String.class ? answer
                                : fromJson(new JSONObject(answer), method.getReturnType());
                    }
                }));
    }

    private static JSONObject toJson(Object model) throws Exception {
        JSONObject json = new JSONObject();
        for (Field field : model.getClass().getFields()) {
            json.put(field.getName(), field.get(model));
        }
        return json;
    }

    private static Object fromJson(JSONObject json, Class<?> type) throws Exception {
        Object model = type.getConstructor().newInstance();
        for (Field field : type.getFields()) {
            if (json.has(field.getName())) {
                field.set(model, json.get(field.getName()));
            }
        }
        return model;
    }

    private static String post(String url, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.getBytes("UTF-8"));
        }
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IllegalStateException("gateway answered " + conn.getResponseCode());
        }
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                answer.write(buffer, 0, n);
            }
            return answer.toString("UTF-8");
        }
    }
}
