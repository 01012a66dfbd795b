/*
 * Stand-in for the app's server (the API that app.api.ApiService calls), which can't be had here:
 * a small HTTP server on a loopback port that answers every path the app calls from its own data
 * (data.json beside this folder). It is not compiled into the app; the start and the tests run it.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Tokens it issued are verified and renewed; the user and domain follow the token. Spots are
 * filtered by board level, distance, filter conditions and keyword; statistics and poles are
 * computed from the task data; uploaded photos are stored, get ids and mark their piece.
 */
public class StubServer {
    private static final String[] COUNT_NAMES = {"总数", "已拍照", "未拍照", "无效", "已上传"};

    private final HttpServer http;
    private final JsonObject data;
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> registrationIds = new ConcurrentHashMap<>();
    private final Map<String, byte[]> resources = new ConcurrentHashMap<>();
    private int resourceSequence;

    private StubServer(int port) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (Map.Entry<String, JsonElement> resource : data.getAsJsonObject("resources").entrySet()) {
            resources.put(resource.getKey(), Base64.getDecoder().decode(resource.getValue().getAsString()));
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
    }

    /** Starts a server on the loopback port (0: any free one). */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** Ends in "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** A new token for the user, as the login pages hand out. */
    public String issueToken(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    /** The push registration id the user's app last sent, or null. */
    public String registrationId(String userId) {
        return registrationIds.get(userId);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, List<String>> params = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            Map<String, byte[]> files = new HashMap<>();
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            } else if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params, files);
            }
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/app/resources/show")) {
                byte[] bytes = resources.get(first(params, "id"));
                send(exchange, bytes == null ? 404 : 200, "image/png", bytes == null ? new byte[0] : bytes);
                return;
            }
            if (path.startsWith("/app/files/")) {
                // Files are exports made while they are sent, so they are streamed with no length.
                JsonElement file = data.getAsJsonObject("files").get(path.substring("/app/files/".length()));
                exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
                exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : 0);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(file == null ? new byte[0] : Base64.getDecoder().decode(file.getAsString()));
                }
                return;
            }
            String userId = user(exchange, params);
            if (userId == null) {
                sendJson(exchange, 401, error(401, "invalid token"));
                return;
            }
            JsonObject answer = answer(path, userId, params, files);
            sendJson(exchange, answer == null ? 404 : 200, answer == null ? error(404, "no such path") : answer);
        } catch (RuntimeException e) {
            sendJson(exchange, 500, error(500, String.valueOf(e)));
        }
    }

    private JsonObject answer(String path, String userId, Map<String, List<String>> params, Map<String, byte[]> files) {
        JsonObject user = find(data.getAsJsonArray("users"), userId);
        switch (path) {
            case "/app/token/verify":
                return ok("data", object("newToken", issueToken(userId)));
            case "/app/user/info":
                return ok("data", user);
            case "/app/user/registrationId":
                registrationIds.put(userId, first(params, "registrationId"));
                return ok(null, null);
            case "/app/baseInfo": {
                JsonObject baseInfo = new JsonObject();
                baseInfo.add("boardLv1s", data.get("boardLv1s"));
                baseInfo.add("communityExtendFields", data.get("communityExtendFields"));
                return ok("data", baseInfo);
            }
            case "/app/spots":
                return ok("data", spots(params));
            case "/app/spots/search":
                return ok("data", object("data", searchSpots(first(params, "boardLv1"), first(params, "keyword"))));
            case "/app/boardKeeps/count": {
                int count = 0;
                for (JsonElement spot : data.getAsJsonArray("spots")) {
                    count += spot.getAsJsonObject().get("boardsToRepair").getAsInt();
                }
                return ok("data", object("count", count));
            }
            case "/app/carts":
                return ok("data", cart(userId, first(params, "query")));
            case "/app/approvals/count": {
                int count = 0;
                for (JsonElement approval : data.getAsJsonArray("approvals")) {
                    JsonObject a = approval.getAsJsonObject();
                    if (userId.equals(a.get("approver").getAsString()) && "pending".equals(a.get("status").getAsString())) {
                        count++;
                    }
                }
                JsonObject answer = ok(null, null);
                answer.addProperty("count", count);
                return answer;
            }
            case "/app/resources/upload":
                return upload(userId, params, files);
            default:
        }
        String kind = path.startsWith("/app/putTaskPieces/") ? "putTasks"
                : path.startsWith("/app/inspectionTaskPieces/") ? "inspectionTasks" : null;
        if (kind == null) {
            return null;
        }
        List<JsonObject> tasks = tasks(kind, userId);
        switch (path.substring(path.lastIndexOf('/'))) {
            case "/statistics":
                return ok("data", object("count", countBeans(counts(tasks), true)));
            case "/statisticsForLine":
                return ok("lines", lines(tasks));
            case "/statisticsForUniformPole": {
                JsonArray spots = new JsonArray();
                for (JsonObject task : tasks) {
                    JsonObject spot = object("id", task.get("id").getAsString());
                    spot.add("uniformPoleType", task.get("uniformPoleType"));
                    spot.add("uniformPoleName", task.get("name"));
                    JsonObject location = new JsonObject();
                    location.add("latitude", task.get("latitude"));
                    location.add("longitude", task.get("longitude"));
                    spot.add("location", location);
                    int[] values = counts(java.util.Collections.singletonList(task));
                    JsonObject count = object("total", values[0]);
                    count.addProperty("unExecuted", values[2]);
                    spot.add("count", count);
                    spots.add(spot);
                }
                return ok("spots", spots);
            }
            case "/uniformPole": {
                JsonArray spots = new JsonArray();
                for (JsonElement spotId : JsonParser.parseString(first(params, "spotIds")).getAsJsonArray()) {
                    JsonObject task = find(tasks, spotId.getAsJsonObject().get("id").getAsString());
                    if (task != null) {
                        spots.add(taskSpot(task, kind.equals("putTasks")));
                    }
                }
                return ok("spots", spots);
            }
            default:
                return null;
        }
    }

    private JsonArray spots(Map<String, List<String>> params) {
        double lat = Double.parseDouble(first(params, "lat"));
        double lng = Double.parseDouble(first(params, "lng"));
        double range = Double.parseDouble(first(params, "range"));
        String boardLv1 = first(params, "boardLv1");
        JsonArray result = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("spots")) {
            JsonObject spot = element.getAsJsonObject();
            boolean match = (boardLv1 == null || boardLv1.isEmpty() || boardLv1.equals(spot.get("boardLv1").getAsString()))
                    && distance(lat, lng, spot.get("latitude").getAsDouble(), spot.get("longitude").getAsDouble()) <= range;
            for (Map.Entry<String, List<String>> condition : params.entrySet()) {
                if (spot.has(condition.getKey()) && !condition.getKey().equals("boardLv1")) {
                    boolean any = false;
                    for (String value : condition.getValue()) {
                        any |= spot.get(condition.getKey()).getAsString().contains(value);
                    }
                    match &= any;
                }
            }
            if (match) {
                JsonObject bean = object("id", spot.get("id").getAsString());
                for (String key : new String[] {"spotType", "name", "latitude", "longitude"}) {
                    bean.add(key, spot.get(key));
                }
                result.add(bean);
            }
        }
        return result;
    }

    private JsonArray searchSpots(String boardLv1, String keyword) {
        JsonArray result = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("spots")) {
            JsonObject spot = element.getAsJsonObject();
            if ((boardLv1 == null || boardLv1.isEmpty() || boardLv1.equals(spot.get("boardLv1").getAsString()))
                    && spot.get("name").getAsString().contains(keyword == null ? "" : keyword)) {
                JsonObject bean = object("id", spot.get("id").getAsString());
                bean.add("spotType", spot.get("spotType"));
                bean.add("name", spot.get("name"));
                result.add(bean);
            }
        }
        return result;
    }

    private JsonObject cart(String userId, String query) {
        JsonArray spots = new JsonArray();
        int boards = 0;
        JsonArray cart = data.getAsJsonObject("carts").getAsJsonArray(userId);
        for (JsonElement spotId : cart == null ? new JsonArray() : cart) {
            JsonObject spot = find(data.getAsJsonArray("spots"), spotId.getAsString());
            if (spot.get("name").getAsString().contains(query == null ? "" : query)) {
                JsonObject bean = object("spotId", spot.get("id").getAsString());
                bean.add("spotType", spot.get("spotType"));
                bean.add("title", spot.get("name"));
                bean.add("latitude", spot.get("latitude"));
                bean.add("longitude", spot.get("longitude"));
                bean.add("boardsCount", spot.get("boards"));
                boards += spot.get("boards").getAsInt();
                spots.add(bean);
            }
        }
        JsonObject result = new JsonObject();
        result.add("spots", spots);
        result.addProperty("spotsCount", spots.size());
        result.addProperty("boardsCount", boards);
        return result;
    }

    private List<JsonObject> tasks(String kind, String userId) {
        List<JsonObject> tasks = new ArrayList<>();
        for (JsonElement task : data.getAsJsonArray(kind)) {
            if (userId.equals(task.getAsJsonObject().get("userId").getAsString())) {
                tasks.add(task.getAsJsonObject());
            }
        }
        return tasks;
    }

    /** Total, photographed, to photograph, invalid and uploaded pieces of the tasks. */
    private static int[] counts(List<JsonObject> tasks) {
        int[] values = new int[COUNT_NAMES.length];
        for (JsonObject task : tasks) {
            for (JsonElement element : task.getAsJsonArray("pieces")) {
                JsonObject piece = element.getAsJsonObject();
                boolean photographed = piece.getAsJsonArray("putResources").size() > 0;
                values[0]++;
                values[photographed ? 1 : 2]++;
                values[3] += piece.get("invalid").getAsInt() == 1 ? 1 : 0;
                values[4] += photographed ? 1 : 0;
            }
        }
        return values;
    }

    /** The counts as named beans; the statistics send their values as text, the poles as numbers. */
    private static JsonArray countBeans(int[] values, boolean asText) {
        JsonArray count = new JsonArray();
        for (int i = 0; i < values.length; i++) {
            JsonObject bean = object("name", COUNT_NAMES[i]);
            bean.add("value", new Gson().toJsonTree(asText ? (Object) String.valueOf(values[i]) : values[i]));
            count.add(bean);
        }
        return count;
    }

    private JsonArray lines(List<JsonObject> tasks) {
        JsonArray result = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("lines")) {
            JsonObject line = element.getAsJsonObject();
            List<JsonObject> onLine = new ArrayList<>();
            for (JsonObject task : tasks) {
                if (line.get("id").getAsString().equals(task.get("line").getAsString())) {
                    onLine.add(task);
                }
            }
            int[] values = counts(onLine);
            JsonObject bean = line.deepCopy();
            bean.addProperty("total", values[0]);
            bean.addProperty("executed", values[1]);
            result.add(bean);
        }
        return result;
    }

    private JsonObject taskSpot(JsonObject task, boolean put) {
        JsonObject spot = object("id", task.get("id").getAsString());
        if (put) {
            JsonObject baseInfo = object("id", task.get("id").getAsString());
            for (String key : new String[] {"name", "locationInfo", "latitude", "longitude"}) {
                baseInfo.add(key, task.get(key));
            }
            spot.add("baseInfo", baseInfo);
            JsonArray lines = new JsonArray();
            lines.add(object("tasksByPics", task.get("tasksByPics")));
            spot.add("lines", lines);
        }
        spot.add("count", countBeans(counts(java.util.Collections.singletonList(task)), false));
        JsonArray pieces = new JsonArray();
        for (JsonElement element : task.getAsJsonArray("pieces")) {
            JsonObject piece = element.getAsJsonObject().deepCopy();
            if (put) {
                JsonArray pictures = new JsonArray();
                for (JsonElement resId : piece.getAsJsonArray("designPictures")) {
                    pictures.add(object("realPath", resourceUrl(resId.getAsString())));
                }
                piece.add("designPictures", pictures);
            } else {
                piece.remove("designPictures");
            }
            pieces.add(piece);
        }
        spot.add("pieces", pieces);
        return spot;
    }

    private synchronized JsonObject upload(String userId, Map<String, List<String>> params, Map<String, byte[]> files) {
        byte[] file = files.get("file");
        if (file == null) {
            return error(400, "no file");
        }
        JsonObject piece = null;
        for (String kind : new String[] {"putTasks", "inspectionTasks"}) {
            for (JsonObject task : tasks(kind, userId)) {
                JsonObject found = find(task.getAsJsonArray("pieces"), first(params, "referId"));
                piece = found != null ? found : piece;
            }
        }
        if (piece == null) {
            return error(404, "no such piece");
        }
        String id = "upload" + (++resourceSequence);
        resources.put(id, file);
        JsonObject resource = object("id", id);
        resource.addProperty("isUpload", 1);
        JsonObject location = object("latitude", first(params, "lat"));
        location.addProperty("longitude", first(params, "lng"));
        resource.add("location", location);
        resource.addProperty("originalName", id + ".jpg");
        resource.addProperty("realPath", resourceUrl(id));
        resource.addProperty("shotAt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        resource.addProperty("templatePieceId", first(params, "templatePieceId"));
        piece.getAsJsonArray("putResources").add(resource);
        JsonObject res = object("id", id);
        res.addProperty("realPath", resourceUrl(id));
        return ok("res", res);
    }

    private String resourceUrl(String id) {
        return baseUrl() + "app/resources/show?id=" + id;
    }

    /** The user of the request's token (a parameter or the bearer header), or null. */
    private String user(HttpExchange exchange, Map<String, List<String>> params) {
        String token = first(params, "token");
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if ((token == null || !tokens.containsKey(token)) && header != null && header.startsWith("Bearer ")) {
            token = header.substring(7);
        }
        return token == null ? null : tokens.get(token);
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static JsonObject find(Iterable<? extends JsonElement> list, String id) {
        for (JsonElement element : list) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject object(String key, Object value) {
        JsonObject object = new JsonObject();
        object.add(key, new Gson().toJsonTree(value));
        return object;
    }

    private static JsonObject ok(String key, JsonElement value) {
        JsonObject answer = error(0, "ok");
        if (key != null) {
            answer.add(key, value);
        }
        return answer;
    }

    private static JsonObject error(int code, String message) {
        JsonObject answer = object("errorCode", code);
        answer.addProperty("msg", message);
        return answer;
    }

    private static String first(Map<String, List<String>> params, String key) {
        List<String> values = params.get(key);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    private static void parseForm(String form, Map<String, List<String>> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                params.computeIfAbsent(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), k -> new ArrayList<>())
                        .add(URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
    }

    /** Form fields go to params, file parts to files, by part name. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, List<String>> params,
                                       Map<String, byte[]> files) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headersStart);
            if (next < 0) {
                return;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            Matcher field = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(headers);
            String name = field.find() ? field.group(1) : "";
            if (headers.contains("filename=")) {
                files.put(name, content);
            } else {
                params.computeIfAbsent(name, k -> new ArrayList<>()).add(new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange exchange, int status, JsonObject json) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
