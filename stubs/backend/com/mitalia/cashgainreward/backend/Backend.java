// Stand-in for the app's PHP backend, which can't be had here: a small HTTP server on 127.0.0.1
// that answers the app's form POSTs to android/<name>.php from state kept in memory. It starts from
// a JSON data file (admin settings, users, withdraws) and serves the avatar images in the user_img
// folder beside that file under android/user_img/.
package com.mitalia.cashgainreward.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Backend {

    /** One task's count and wait for a user: math or video. */
    static class Task {
        int count;
        long waitEnd;
    }

    static class User {
        String id, name, image = "";
        int amount;
        final Task math = new Task(), video = new Task();
    }

    private final HttpServer server;
    private File folder;
    private JSONObject settings;
    private JSONArray withdraws;
    private final Map<String, User> users = new LinkedHashMap<>();

    /** Serves on 127.0.0.1 at the given port (0: any free one), starting from the data file. */
    public Backend(File data, int port) throws IOException, JSONException {
        load(data);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/android/", this::handle);
        server.start();
    }

    /** The address that the app's MAIN_URL takes. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Drops all state and starts again from the data file. */
    public synchronized void load(File data) throws IOException, JSONException {
        JSONObject json = new JSONObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
        folder = data.getAbsoluteFile().getParentFile();
        settings = json.getJSONObject("settings");
        withdraws = json.getJSONArray("withdraws");
        users.clear();
        JSONArray list = json.getJSONArray("users");
        for (int i = 0; i < list.length(); i++) {
            JSONObject row = list.getJSONObject(i);
            User user = user(row.getString("id"));
            user.name = row.getString("name");
            user.amount = row.getInt("amount");
            user.image = row.optString("image_url");
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/android/".length());
        byte[] body;
        String type = "application/json";
        if (name.startsWith("user_img/")) {
            File image = new File(folder, name);
            body = image.isFile() ? Files.readAllBytes(image.toPath()) : null;
            type = "image/png";
        } else {
            Map<String, String> form = new HashMap<>();
            String query = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
                }
            }
            try {
                Object answer;
                synchronized (this) {
                    answer = answer(name, form);
                }
                body = answer == null ? null : answer.toString().getBytes(StandardCharsets.UTF_8);
            } catch (JSONException | RuntimeException e) {
                body = null;
            }
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private Object answer(String name, Map<String, String> form) throws JSONException {
        String id = form.get("android_id");
        User user = id == null ? null : user(id);
        switch (name) {
            case "admin_get_url.php":
                return new JSONObject().put("android_invite", settings.getInt("invite"));
            case "ads_option.php":
                return settings.getJSONObject("ads");
            case "user_get_url.php":
                return new JSONObject().put("android_amount", user.amount)
                        .put("android_math_imp", user.math.count)
                        .put("android_admin_math_imp", settings.getInt("math_cap"))
                        .put("android_math_amount", settings.getInt("math_amount"))
                        .put("android_video_imp", user.video.count)
                        .put("android_admin_video_imp", settings.getInt("video_cap"))
                        .put("android_video_amount", settings.getInt("video_amount"))
                        .put("android_bonus_amount", settings.getInt("bonus_amount"))
                        .put("button_break", settings.getInt("button_break"));
            case "user_math_imp_count_add.php":
                return addCount(user, user.math, settings.getInt("math_cap"), form);
            case "user_video_imp_count_add.php":
                return addCount(user, user.video, settings.getInt("video_cap"), form);
            case "bonus_point.php":
                user.amount += Integer.parseInt(form.get("android_amount"));
                return new JSONObject().put("error", false);
            case "math_start.php":
                return startWait(user.math);
            case "watch_start.php":
                return startWait(user.video);
            case "math_end.php":
                return endWait(user.math);
            case "watch_end.php":
                return endWait(user.video);
            case "best_players.php":
                return players(0, 3);
            case "top_users.php":
                return players(3, 50);
            case "withdraws.php":
                JSONArray rows = new JSONArray();
                for (int i = 0; i < withdraws.length(); i++) {
                    JSONObject row = withdraws.getJSONObject(i);
                    if (row.getString("user").equals(id)) {
                        rows.put(new JSONObject().put("android_amount", row.getString("amount"))
                                .put("android_method", row.getString("method"))
                                .put("android_number", row.getString("number"))
                                .put("date", row.getString("date"))
                                .put("status", row.getString("status")));
                    }
                }
                return rows;
            default:
                return null;
        }
    }

    private User user(String id) {
        return users.computeIfAbsent(id, key -> {
            User user = new User();
            user.id = key;
            user.name = key;
            return user;
        });
    }

    private JSONObject addCount(User user, Task task, int cap, Map<String, String> form) throws JSONException {
        if (task.count >= cap) {
            return new JSONObject().put("error", true);
        }
        task.count++;
        user.amount += Integer.parseInt(form.get("android_amount"));
        return new JSONObject().put("error", false);
    }

    private JSONObject startWait(Task task) throws JSONException {
        task.waitEnd = System.currentTimeMillis() + 1000L * settings.getInt("wait_seconds");
        return new JSONObject().put("error", true);
    }

    private JSONObject endWait(Task task) throws JSONException {
        long left = task.waitEnd - System.currentTimeMillis();
        if (left > 0) {
            long seconds = (left + 999) / 1000;
            return new JSONObject().put("error", false)
                    .put("message", String.format("%02d:%02d", seconds / 60, seconds % 60));
        }
        if (task.waitEnd != 0) task.count = 0;
        task.waitEnd = 0;
        return new JSONObject().put("error", true);
    }

    /** Users ranked by balance, highest first, from rank from + 1 to rank to. */
    private JSONArray players(int from, int to) throws JSONException {
        List<User> ranked = new ArrayList<>(users.values());
        ranked.sort((a, b) -> Integer.compare(b.amount, a.amount));
        JSONArray rows = new JSONArray();
        for (int i = from; i < Math.min(to, ranked.size()); i++) {
            User user = ranked.get(i);
            rows.put(new JSONObject().put("android_id", user.id).put("android_name", user.name)
                    .put("android_amount", user.amount).put("image_url", user.image));
        }
        return rows;
    }
}
