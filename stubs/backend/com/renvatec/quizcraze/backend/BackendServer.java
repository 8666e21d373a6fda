/*
 * Stand-in for the app's backend, which cannot be had here: a small HTTP server on this machine's
 * loopback. It keeps its state in memory, seeded from seed.json beside it, serves the paths that
 * ApiInterface names with the same JSON, and computes every answer from that state.
 */
package com.renvatec.quizcraze.backend;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BackendServer {
    private static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .serializeNulls()
            .create();

    private final HttpServer server;
    /** The whole state; tests may change it between calls. */
    public State state;

    /** Starts on a free port of the loopback interface. */
    public BackendServer() throws IOException {
        this(0);
    }

    /** Starts on the given port of the loopback interface, 0 for a free one. */
    public BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        reset();
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Forgets all changes and tokens: the state is the seed data again. */
    public synchronized void reset() {
        try (InputStream in = BackendServer.class.getResourceAsStream("/seed.json")) {
            state = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), State.class);
        } catch (IOException e) {
            throw new IllegalStateException("seed.json", e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            synchronized (this) {
                reply = answer(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath(),
                        query(exchange.getRequestURI().getRawQuery()),
                        exchange.getRequestHeaders().getFirst("Authorization"),
                        body.isEmpty() ? new JsonObject() : GSON.fromJson(body, JsonObject.class));
            }
        } catch (RuntimeException e) {
            reply = new Reply(400, message("Bad request: " + e.getMessage()));
        }
        byte[] bytes = GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply answer(String call, Map<String, String> query, String authorization, JsonObject body) {
        if (call.equals("POST /register")) {
            return register(body);
        }
        if (call.equals("POST /login")) {
            User user = userByEmail(text(body, "email"));
            if (user == null || !user.password.equals(text(body, "password"))) {
                return new Reply(401, message("Wrong email or password"));
            }
            String token = UUID.randomUUID().toString();
            state.tokens.put(token, user);
            Map<String, Object> reply = message("Login successful");
            reply.put("token", token);
            return ok(reply);
        }
        User user = authorization == null || !authorization.startsWith("bearer ")
                ? null : state.tokens.get(authorization.substring("bearer ".length()));
        if (user == null) {
            return new Reply(401, message("Unauthorized"));
        }
        switch (call) {
            case "GET /user":
                return ok(data(user.view()));
            case "GET /app_info":
                return ok(data(state.appInfo));
            case "GET /settings":
                return ok(data(state.settings));
            case "GET /task":
                return task(user, Integer.parseInt(query.get("type")));
            case "POST /task/update":
                return updateTask(user, Integer.parseInt(text(body, "task_type")));
            case "POST /task/click":
                return click(user, Integer.parseInt(text(body, "task_type")));
            case "POST /daily_checking":
                return dailyChecking(user, text(body, "server_date"));
            case "POST /point_convert":
                return pointConvert(user, Integer.parseInt(text(body, "point")));
            case "GET /leaderboard":
                return leaderboard();
            case "GET /withdraw_methods":
                return ok(data(state.methods));
            case "POST /withdraw":
                return withdraw(user, body);
            case "GET /withdraw_list":
                return withdrawList(user, Integer.parseInt(query.get("type")));
            default:
                return new Reply(404, message("Not found"));
        }
    }

    private Reply register(JsonObject body) {
        String email = text(body, "email");
        if (email == null || text(body, "password") == null) {
            return new Reply(400, message("Email and password are needed"));
        }
        if (userByEmail(email) != null) {
            return new Reply(409, message("This email is already registered"));
        }
        User user = new User();
        user.name = text(body, "name");
        user.email = email;
        user.password = text(body, "password");
        user.referId = text(body, "refer_id");
        user.androidId = text(body, "android_id");
        user.ownReferId = "QC" + (1001 + state.users.size());
        user.serverDate = "0";
        user.status = "1";
        state.users.add(user);
        return ok(message("Account created, please sign in"));
    }

    /** The position counts the tasks left; after a break it is back at the limit. */
    private Reply task(User user, int type) {
        Task task = task(type);
        Progress progress = user.progress(task);
        Map<String, Object> data = new LinkedHashMap<>();
        boolean breakTime = progress.breakEnd > System.currentTimeMillis();
        data.put("is_break_time", breakTime);
        data.put("end_time", breakTime
                ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(progress.breakEnd)) : null);
        data.put("task_current_position", progress.position);
        data.put("task_limit", task.limit);
        data.put("task_point", task.point);
        data.put("task_impressiontime", task.impressionTime);
        data.put("task_clicktime", task.clickTime);
        data.put("task_breaktime", task.breakTime);
        data.put("task_on", task.on);
        return ok(data(breakTime ? "Break time" : "Task data", data));
    }

    /** Pays the task's point for every task but the last one. */
    private Reply updateTask(User user, int type) {
        Task task = task(type);
        Progress progress = user.progress(task);
        if (task.on == 0 || progress.position <= 1) {
            return new Reply(400, message("No task left"));
        }
        user.point += Integer.parseInt(task.point);
        progress.position--;
        Map<String, Object> position = new LinkedHashMap<>();
        position.put("position", progress.position);
        return ok(data("You win " + task.point + " point", position));
    }

    /** The last task pays the click dollar and starts the break. */
    private Reply click(User user, int type) {
        Task task = task(type);
        Progress progress = user.progress(task);
        if (task.on == 0 || progress.position != 1) {
            return new Reply(400, message("The bonus is for the last task"));
        }
        user.dollar += Double.parseDouble(state.settings.clickDollar);
        progress.position = 0;
        progress.breakEnd = System.currentTimeMillis() + task.breakTime * 1000L;
        return ok(message("You win the bonus"));
    }

    private Reply dailyChecking(User user, String date) {
        if (Integer.parseInt(date) <= Integer.parseInt(user.serverDate)) {
            return new Reply(400, message("Already checked in on " + date));
        }
        user.point += state.settings.dailyPoint;
        user.serverDate = date;
        return ok(message("You win " + state.settings.dailyPoint + " point"));
    }

    private Reply pointConvert(User user, int point) {
        if (point <= 0 || point > user.point) {
            return new Reply(400, message("Not enough points"));
        }
        user.point -= point;
        user.dollar += point * state.settings.pointRate;
        return ok(message(point + " point converted to USD"));
    }

    private Reply leaderboard() {
        List<Map<String, Object>> rows = new ArrayList<>();
        state.users.stream()
                .sorted(Comparator.comparingDouble((User user) -> user.dollar).reversed())
                .forEach(user -> {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("name", user.name);
                    row.put("dollar", user.dollar);
                    rows.add(row);
                });
        return ok(data(rows));
    }

    private Reply withdraw(User user, JsonObject body) {
        Method method = null;
        for (Method each : state.methods) {
            if (String.valueOf(each.id).equals(text(body, "method_id"))) {
                method = each;
            }
        }
        if (method == null) {
            return new Reply(400, message("Unknown withdraw method"));
        }
        double amount = Double.parseDouble(text(body, "amount"));
        if (amount < Double.parseDouble(method.minDollar)) {
            return new Reply(400, message("The minimum for " + method.name + " is " + method.minDollar));
        }
        if (amount > user.dollar) {
            return new Reply(400, message("Insufficient balance"));
        }
        user.dollar -= amount;
        Withdrawal withdrawal = new Withdrawal();
        withdrawal.email = user.email;
        withdrawal.methodName = method.name;
        withdrawal.accountInfo = text(body, "account_info");
        withdrawal.amount = text(body, "amount");
        withdrawal.type = 1;
        state.withdrawals.add(withdrawal);
        return ok(message("Withdraw request submitted"));
    }

    private Reply withdrawList(User user, int type) {
        List<Withdrawal> rows = new ArrayList<>();
        for (Withdrawal withdrawal : state.withdrawals) {
            if (withdrawal.email.equals(user.email) && withdrawal.type == type) {
                rows.add(withdrawal);
            }
        }
        return ok(data(rows));
    }

    /** A quiz's task by its type. */
    public Task task(int type) {
        for (Task task : state.tasks) {
            if (task.taskType == type) {
                return task;
            }
        }
        throw new IllegalArgumentException("no task of type " + type);
    }

    /** A user by email, whatever its case, or null. */
    public User userByEmail(String email) {
        for (User user : state.users) {
            if (user.email.equalsIgnoreCase(email)) {
                return user;
            }
        }
        return null;
    }

    /** A field of the request, null when it is missing. */
    private static String text(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : null;
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(parts[0], parts.length > 1 ? parts[1] : "");
            }
        }
        return query;
    }

    private static Map<String, Object> message(String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("message", message);
        return reply;
    }

    private static Map<String, Object> data(Object data) {
        return data("Successful", data);
    }

    private static Map<String, Object> data(String message, Object data) {
        Map<String, Object> reply = message(message);
        reply.put("data", data);
        return reply;
    }

    private static Reply ok(Object body) {
        return new Reply(200, body);
    }

    private static class Reply {
        final int status;
        final Object body;

        Reply(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    public static class State {
        public Map<String, String> appInfo;
        public Settings settings;
        public List<Task> tasks;
        public List<Method> methods;
        public List<User> users;
        public List<Withdrawal> withdrawals;
        final transient Map<String, User> tokens = new HashMap<>();
    }

    public static class Settings {
        public String clickDollar;
        /** Dollars for one point. */
        public double pointRate;
        public int dailyPoint;
    }

    /** A quiz's task; times in seconds. */
    public static class Task {
        public int taskType;
        public int limit;
        public String point;
        public int impressionTime;
        public String clickTime;
        public int breakTime;
        public int on;
    }

    public static class Method {
        public long id;
        public String name;
        public String minDollar;
    }

    public static class Withdrawal {
        public String email;
        public String methodName;
        public String accountInfo;
        public String amount;
        /** 1 pending, 2 paid. */
        public int type;
    }

    static class Progress {
        int position;
        long breakEnd;

        Progress(int position) {
            this.position = position;
        }
    }

    public static class User {
        public String name;
        public String email;
        String password;
        public int point;
        public double dollar;
        public String ownReferId;
        String referId;
        String androidId;
        /** The date of the last daily check-in, yyyyMMdd, or "0". */
        public String serverDate;
        /** "2": blocked by the admin. */
        public String status;
        private final transient Map<Integer, Progress> progress = new HashMap<>();

        /** The user's progress in a task; the position starts at the task's limit. */
        Progress progress(Task task) {
            Progress current = progress.computeIfAbsent(task.taskType, type -> new Progress(task.limit));
            if (current.breakEnd != 0 && current.breakEnd <= System.currentTimeMillis()) {
                current.position = task.limit;
                current.breakEnd = 0;
            }
            return current;
        }

        Map<String, Object> view() {
            Map<String, Object> view = new LinkedHashMap<>();
            view.put("name", name);
            view.put("email", email);
            view.put("point", point);
            view.put("dollar", dollar);
            view.put("own_refer_id", ownReferId);
            view.put("server_date", serverDate);
            view.put("status", status);
            return view;
        }
    }
}
