// Stand-in for the game's server and the channel's web server, which are not part of this
// project: a small HTTP server on this machine that answers what the SDK asks, computed from each
// request. Login check, order creation, pay check (unpaid unless markPaid is called), reports,
// the anti-addiction month total and real-name check, /service/log, static files from a folder,
// and the report client's RPC gateway. Run: java standin.StandInServer PORT [STATIC_FOLDER]
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class StandInServer {
    /** The data of every report received, newest last. */
    public final List<JSONObject> reports = new CopyOnWriteArrayList<>();
    /** The query of every /service/log call. */
    public final List<String> logs = new CopyOnWriteArrayList<>();

    private final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    private final AtomicInteger orderCount = new AtomicInteger();
    private final HttpServer server;
    private final File staticDir;

    public StandInServer(int port, File staticDir) throws IOException {
        this.staticDir = staticDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    route(exchange);
                } catch (Exception e) {
                    answer(exchange, 500, e.toString().getBytes("UTF-8"));
                }
            }
        });
        server.start();
    }

    public static void main(String[] args) throws IOException {
        new StandInServer(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "."));
        System.out.println("stand-in server on 127.0.0.1:" + args[0]);
    }

    public void stop() {
        server.stop(0);
    }

    /** An order as the pay order url makes it; returns its queryId. */
    public String createOrder(String userId, int amount, String custom) throws Exception {
        String queryId = "Q" + orderCount.incrementAndGet();
        orders.put(queryId, new JSONObject().put("userId", userId).put("amount", amount)
                .put("custom", custom).put("paid", false));
        return queryId;
    }

    /** What the payment channel would tell the game's server once the user paid. */
    public void markPaid(String queryId) throws Exception {
        orders.get(queryId).put("paid", true);
    }

    private void route(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/static/")) {
            File file = new File(staticDir, path.substring("/static/".length()));
            if (file.isFile()) {
                answer(exchange, 200, Files.readAllBytes(file.toPath()));
            } else {
                answer(exchange, 404, "not found".getBytes("UTF-8"));
            }
            return;
        }
        if (path.equals("/service/log")) {
            logs.add(exchange.getRequestURI().getRawQuery());
            answer(exchange, 200, "ok".getBytes("UTF-8"));
            return;
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
        JSONObject reply;
        if (path.equals("/gw")) {
            reply = gateway(new JSONObject(body));
        } else {
            JSONObject data = new JSONObject(formField(body, "data"));
            if (path.startsWith("/login/check/")) {
                reply = loginCheck(data);
            } else if (path.startsWith("/pay/order/")) {
                reply = payOrder(data);
            } else if (path.startsWith("/pay/check/")) {
                reply = payCheck(data.getString("queryId"));
            } else if (path.equals("/report")) {
                reports.add(data);
                reply = new JSONObject().put("code", 1);
            } else if (path.equals("/anti/month")) {
                reply = monthPaid(data.getString("openId"));
            } else if (path.equals("/anti/realname")) {
                reply = realName(data.optString("name"), data.optString("idNumber"));
            } else {
                answer(exchange, 404, "not found".getBytes("UTF-8"));
                return;
            }
        }
        answer(exchange, 200, reply.toString().getBytes("UTF-8"));
    }

    private JSONObject loginCheck(JSONObject data) throws Exception {
        String sign = data.optString("sign");
        if (sign.isEmpty()) {
            return new JSONObject().put("code", 0).put("message", "sign is empty");
        }
        String openId = data.getString("openId");
        String timestamp = data.getString("timestamp");
        return new JSONObject().put("code", 1).put("message", "ok").put("openId", openId)
                .put("timestamp", timestamp).put("serverSign", md5(openId + "|" + timestamp + "|" + sign))
                .put("other", "").put("userType", data.optString("userType"))
                .put("chatLog", "chat_" + openId);
    }

    private JSONObject payOrder(JSONObject data) throws Exception {
        String amount = data.optString("amount");
        if (!amount.matches("[1-9][0-9]{0,8}")) {
            return new JSONObject().put("code", 0).put("message", "amount must be a positive whole number");
        }
        String queryId = createOrder(data.optString("userId"), Integer.parseInt(amount), data.optString("custom"));
        return new JSONObject().put("code", 1).put("message", "ok").put("queryId", queryId);
    }

    private JSONObject payCheck(String queryId) throws Exception {
        JSONObject order = orders.get(queryId);
        boolean paid = order != null && order.getBoolean("paid");
        return new JSONObject().put("code", paid ? 1 : 0).put("queryId", queryId)
                .put("custom", order == null ? "" : order.getString("custom"))
                .put("message", order == null ? "unknown order" : paid ? "paid" : "not paid");
    }

    /** The anti-addiction id is "userType_openId"; orders carry the openId. */
    private JSONObject monthPaid(String antiAddictionId) throws Exception {
        String userId = antiAddictionId.substring(antiAddictionId.indexOf('_') + 1);
        int total = 0;
        for (JSONObject order : orders.values()) {
            if (order.getBoolean("paid") && order.getString("userId").equals(userId)) {
                total += order.getInt("amount");
            }
        }
        return new JSONObject().put("code", 1).put("message", "ok").put("total", total);
    }

    private JSONObject realName(String name, String idNumber) throws Exception {
        if (name.isEmpty() || !idNumber.matches("[0-9]{17}[0-9Xx]")) {
            return new JSONObject().put("code", 0).put("message", "invalid name or id number");
        }
        return new JSONObject().put("code", 1).put("message", "ok").put("birthday", idNumber.substring(6, 14));
    }

    private JSONObject gateway(JSONObject request) throws Exception {
        String operation = request.getString("operation");
        if (operation.equals("BugTrackMessageService.logCollect")) {
            return new JSONObject().put("success", request.has("params"));
        }
        JSONObject report = request.getJSONObject("params");
        String bizType = report.optString("bizType");
        return new JSONObject().put("success", !bizType.isEmpty())
                .put("resultCode", bizType.isEmpty() ? "EMPTY_BIZ_TYPE" : "OK_" + bizType);
    }

    private static String formField(String form, String name) throws Exception {
        for (String pair : form.split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
            }
        }
        return "{}";
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
