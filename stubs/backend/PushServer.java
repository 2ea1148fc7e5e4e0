/*
 * Stand-in for the push server that the app's push socket talks to (push/TCPClient, fixed
 * address 203.0.113.10:8484): a loopback server socket, registered with BackendServer.socket so
 * that the SOCKS setting hands the app's connection to it. It speaks the app's line protocol,
 * one JSON object a line: PRegisterRsq registers the member named by its sid ("5" + member_id)
 * and is answered with PRegisterRsp; PHeartBeatReq from a registered member is counted and
 * answered with PHeartBeatRsp; send(...) writes a line to a registered member.
 */
package backend;

import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PushServer {

    /** member_id -> the writer of that member's newest connection. */
    private static final Map<String, PrintWriter> MEMBERS = new ConcurrentHashMap<>();
    private static final Map<String, Integer> HEARTBEATS = new ConcurrentHashMap<>();

    private PushServer() {
    }

    public static void register() throws IOException {
        final ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        BackendServer.socket("203.0.113.10", 8484, (InetSocketAddress) server.getLocalSocketAddress());
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    final Socket s = server.accept();
                    Thread t = new Thread(() -> serve(s), "push-member");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "push-server");
        accept.setDaemon(true);
        accept.start();
    }

    private static void serve(Socket socket) {
        String member = null;
        PrintWriter out = null;
        try (Socket s = socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            out = new PrintWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8), true);
            String line;
            while ((line = in.readLine()) != null) {
                JsonObject msg;
                try {
                    msg = BackendServer.GSON.fromJson(line, JsonObject.class);
                } catch (RuntimeException e) {
                    continue;
                }
                if (msg == null || !msg.has("msg_type") || !msg.has("param")) {
                    continue;
                }
                String type = msg.get("msg_type").getAsString();
                String sid = msg.getAsJsonObject("param").has("sid")
                        ? msg.getAsJsonObject("param").get("sid").getAsString() : "";
                String id = sid.startsWith("5") ? sid.substring(1) : "";
                int result;
                if ("PRegisterRsq".equals(type)) {
                    result = !id.isEmpty() && Store.find("members", "member_id", id) != null ? 0 : 1;
                    if (result == 0) {
                        member = id;
                        MEMBERS.put(id, out);
                    }
                    reply(out, "PRegisterRsp", sid, result, msg);
                } else if ("PHeartBeatReq".equals(type)) {
                    result = id.equals(member) ? 0 : 1;
                    if (result == 0) {
                        HEARTBEATS.merge(id, 1, Integer::sum);
                    }
                    reply(out, "PHeartBeatRsp", sid, result, msg);
                }
            }
        } catch (IOException e) {
            // the member went away
        } finally {
            if (member != null) {
                MEMBERS.remove(member, out);
            }
        }
    }

    private static void reply(PrintWriter out, String type, String sid, int result, JsonObject req) {
        JsonObject param = new JsonObject();
        param.addProperty("sid", sid);
        param.addProperty("result", result);
        JsonObject rsp = new JsonObject();
        rsp.addProperty("srct", 6);
        rsp.addProperty("msg_type", type);
        rsp.add("param", param);
        rsp.add("seq", req.get("seq"));
        synchronized (out) {
            out.println(rsp.toString());
        }
    }

    /** Whether a member's push socket is registered now. */
    public static boolean isRegistered(String memberId) {
        return MEMBERS.containsKey(memberId);
    }

    /** How many heartbeats the member's sockets have sent. */
    public static int heartbeats(String memberId) {
        return HEARTBEATS.getOrDefault(memberId, 0);
    }

    /** Writes one line to a registered member; false when the member has no socket here. */
    public static boolean send(String memberId, String line) {
        PrintWriter out = MEMBERS.get(memberId);
        if (out == null) {
            return false;
        }
        synchronized (out) {
            out.println(line);
            return !out.checkError();
        }
    }
}
