package com.norlevo.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's backend, for local runs and tests only; not the real service. It answers
 * from a JSON data file (see its "_about") and keeps its own state in memory: one account per
 * device id with a view balance, and the reports posted to it.
 *
 * Endpoints: POST /V7/Api (requestType + "k=v;k=v" parameters), POST /Report/Api,
 * GET /v3/search (YouTube Data API search stand-in), GET /img/file and GET /file.html (files next
 * to the data file). Every reply is handled under this object's lock.
 */
public class BackendServer {

    private static final int GET_DICS = 13;
    private static final int ACCOUNT_COMBINE = 22;
    private static final int GET_MOVIES = 9;
    private static final int SEARCH = 11;
    private static final int GET_CATS = 12;
    private static final int GET_DETAIL = 10;
    private static final int DECREASE_SET = 6;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** One account: made on a device's first ACCOUNT_COMBINE. */
    private static class Account {
        int id;
        String key;
        int view;
    }

    private final HttpServer server;
    private final Path dataDir;
    private final int startView;
    private final int pageSize;
    private final JsonObject config;
    private final JsonArray categories;
    private final JsonArray movies;
    private final JsonArray videos;

    private final Map<String, Account> accountsByDevice = new HashMap<>();
    private final Map<Integer, Account> accountsById = new HashMap<>();
    private int nextAccountId = 1;
    private final List<Map<String, String>> reports = new ArrayList<>();

    private BackendServer(int port, String dataPath) throws IOException {
        Path dataFile = Paths.get(dataPath).toAbsolutePath();
        dataDir = dataFile.getParent();
        JsonObject data;
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        startView = data.get("startView").getAsInt();
        pageSize = data.get("pageSize").getAsInt();
        config = data.getAsJsonObject("config");
        categories = data.getAsJsonArray("categories");
        movies = data.getAsJsonArray("movies");
        videos = data.getAsJsonArray("videos");

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server on the loopback address; port 0 picks any free port. */
    public static BackendServer start(int port, String dataPath) throws IOException {
        BackendServer backend = new BackendServer(port, dataPath);
        backend.server.start();
        return backend;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The reports posted so far, each a copy of its fields (plus "Accept-Token"). */
    public synchronized List<Map<String, String>> getReports() {
        List<Map<String, String>> copy = new ArrayList<>();
        for (Map<String, String> report : reports) {
            copy.add(new LinkedHashMap<>(report));
        }
        return copy;
    }

    public static void main(String[] args) throws IOException {
        String dataPath = args.length > 0 ? args[0] : "stubs/data/backend.json";
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8686;
        BackendServer backend = start(port, dataPath);
        System.out.println("Stand-in backend on http://localhost:" + backend.getPort() + "/ (data: " + dataPath + ")");
    }

    // ---- dispatch ----

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            if (path.equals("/V7/Api") && method.equals("POST")) {
                sendJson(exchange, api(exchange));
            } else if (path.equals("/Report/Api") && method.equals("POST")) {
                sendJson(exchange, report(exchange));
            } else if (path.equals("/v3/search") && method.equals("GET")) {
                sendJson(exchange, youtubeSearch(exchange));
            } else if (path.startsWith("/img/") && method.equals("GET")) {
                sendFile(exchange, path.substring("/img/".length()), "image/png");
            } else if (path.endsWith(".html") && method.equals("GET")) {
                sendFile(exchange, path.substring(1), "text/html; charset=utf-8");
            } else {
                sendStatus(exchange, 404);
            }
        } finally {
            exchange.close();
        }
    }

    private JsonObject api(HttpExchange exchange) throws IOException {
        Map<String, String> form = parseForm(readBody(exchange));
        int requestType;
        try {
            requestType = Integer.parseInt(form.getOrDefault("requestType", ""));
        } catch (NumberFormatException e) {
            return code(0);
        }
        Map<String, String> params = parseParameters(form.getOrDefault("parameters", ""));

        if (requestType == GET_DICS) {
            return getDics(params);
        }
        if (requestType == ACCOUNT_COMBINE) {
            return accountCombine(params);
        }
        Account account = findAccount(params);
        if (account == null) {
            return code(0);
        }
        switch (requestType) {
            case GET_MOVIES:
                return getMovies(exchange, params);
            case SEARCH:
                return search(exchange, params);
            case GET_CATS:
                return getCats();
            case GET_DETAIL:
                return getDetail(params);
            case DECREASE_SET:
                return decreaseSet(account, params);
            default:
                return code(0);
        }
    }

    // ---- V7/Api operations ----

    private JsonObject getDics(Map<String, String> params) {
        JsonArray list = new JsonArray();
        for (String key : params.getOrDefault("entries", "").split("---")) {
            if (config.has(key)) {
                JsonObject entry = new JsonObject();
                entry.addProperty("Key", key);
                entry.addProperty("StrValue", config.get(key).getAsString());
                list.add(entry);
            }
        }
        JsonObject reply = code(1);
        reply.add("Data", list);
        return reply;
    }

    private JsonObject accountCombine(Map<String, String> params) {
        String deviceId = params.getOrDefault("deviceID", "");
        if (deviceId.isEmpty()) {
            return code(0);
        }
        Account account = accountsByDevice.get(deviceId);
        if (account == null) {
            account = new Account();
            account.id = nextAccountId++;
            account.key = UUID.randomUUID().toString();
            account.view = startView;
            accountsByDevice.put(deviceId, account);
            accountsById.put(account.id, account);
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", account.id);
        data.addProperty("key", account.key);
        data.addProperty("view", account.view);
        JsonObject reply = code(1);
        reply.add("data", data);
        return reply;
    }

    private JsonObject getMovies(HttpExchange exchange, Map<String, String> params) {
        String category = params.getOrDefault("category", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : movies) {
            JsonObject movie = element.getAsJsonObject();
            for (String catId : movie.get("CatIds").getAsString().split(",")) {
                if (catId.trim().equals(category)) {
                    found.add(movie);
                    break;
                }
            }
        }
        return moviePage(exchange, found, params.get("page"));
    }

    private JsonObject search(HttpExchange exchange, Map<String, String> params) {
        String key = params.getOrDefault("key", "").toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : movies) {
            JsonObject movie = element.getAsJsonObject();
            if (movie.get("Title").getAsString().toLowerCase(Locale.ROOT).contains(key)) {
                found.add(movie);
            }
        }
        return moviePage(exchange, found, params.get("page"));
    }

    private JsonObject getCats() {
        JsonObject reply = code(1);
        reply.add("Data", categories.deepCopy());
        return reply;
    }

    private JsonObject getDetail(Map<String, String> params) {
        JsonObject movie = findMovie(params.getOrDefault("movieId", ""));
        if (movie == null) {
            return code(0);
        }
        JsonArray servers = new JsonArray();
        for (JsonElement element : movie.getAsJsonArray("Servers")) {
            JsonObject source = element.getAsJsonObject();
            List<String> links = new ArrayList<>();
            for (JsonElement link : source.getAsJsonArray("links")) {
                links.add(link.getAsString());
            }
            String joined = String.join("<n>", links);
            JsonObject server = new JsonObject();
            server.addProperty("provider", source.get("provider").getAsString());
            server.addProperty("url", Base64.getEncoder().encodeToString(joined.getBytes(StandardCharsets.UTF_8)));
            servers.add(server);
        }
        JsonObject data = new JsonObject();
        data.addProperty("Description", movie.get("Description").getAsString());
        data.add("Servers", servers);
        JsonObject reply = code(1);
        reply.add("Data", data);
        return reply;
    }

    private JsonObject decreaseSet(Account account, Map<String, String> params) {
        try {
            account.view += Integer.parseInt(params.getOrDefault("viewNumber", ""));
        } catch (NumberFormatException e) {
            return code(0);
        }
        return code(1);
    }

    // ---- other endpoints ----

    private JsonObject report(HttpExchange exchange) throws IOException {
        Map<String, String> form = parseForm(readBody(exchange));
        Map<String, String> report = new LinkedHashMap<>();
        for (String field : new String[] {"movieId", "server", "episode", "type", "comment"}) {
            report.put(field, form.getOrDefault(field, ""));
        }
        String token = exchange.getRequestHeaders().getFirst("Accept-Token");
        report.put("Accept-Token", token == null ? "" : token);
        reports.add(report);
        return code(1);
    }

    /**
     * Answers without checking for an API key and reads only q and maxResults, whereas the YouTube
     * Data API's search.list requires an API key or OAuth token and a part parameter.
     */
    private JsonObject youtubeSearch(HttpExchange exchange) {
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        // Each whitespace-separated word must occur in the lowercased title, and matches come back
        // in data-file order, whereas the real search ranks results by relevance rather than
        // filtering on substrings; an empty q splits into one empty word, so every video matches.
        String[] words = query.getOrDefault("q", "").toLowerCase(Locale.ROOT).trim().split("\\s+");
        int maxResults;
        try {
            // Any integer is accepted here, so 100 can give up to 100 items and a negative value
            // gives none, whereas the real API rejects values outside 0 to 50; text that is not a
            // number falls back to 5, the same as the real default.
            maxResults = Integer.parseInt(query.getOrDefault("maxResults", "5"));
        } catch (NumberFormatException e) {
            maxResults = 5;
        }
        JsonArray items = new JsonArray();
        for (JsonElement element : videos) {
            if (items.size() >= maxResults) {
                break;
            }
            JsonObject video = element.getAsJsonObject();
            String title = video.get("title").getAsString();
            boolean matches = true;
            for (String word : words) {
                if (!title.toLowerCase(Locale.ROOT).contains(word)) {
                    matches = false;
                }
            }
            if (matches) {
                JsonObject id = new JsonObject();
                id.addProperty("videoId", video.get("id").getAsString());
                JsonObject snippet = new JsonObject();
                snippet.addProperty("title", title);
                JsonObject item = new JsonObject();
                item.add("id", id);
                item.add("snippet", snippet);
                items.add(item);
            }
        }
        // The reply holds only items, each with id.videoId and snippet.title, whereas the real
        // response also has kind, etag, pageInfo and page tokens, plus id.kind and a fuller
        // snippet.
        JsonObject reply = new JsonObject();
        reply.add("items", items);
        return reply;
    }

    // ---- helpers ----

    private static JsonObject code(int code) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        return reply;
    }

    private Account findAccount(Map<String, String> params) {
        Account account;
        try {
            account = accountsById.get(Integer.parseInt(params.getOrDefault("userID", "")));
        } catch (NumberFormatException e) {
            return null;
        }
        if (account == null || !account.key.equals(params.get("userKey"))) {
            return null;
        }
        return account;
    }

    private JsonObject findMovie(String movieId) {
        for (JsonElement element : movies) {
            JsonObject movie = element.getAsJsonObject();
            if (movie.get("Id").getAsString().equals(movieId)) {
                return movie;
            }
        }
        return null;
    }

    /** Page "page" (0-based) of the found movies, as list entries without Description/Servers. */
    private JsonObject moviePage(HttpExchange exchange, List<JsonObject> found, String pageText) {
        int page;
        try {
            page = Integer.parseInt(pageText == null ? "" : pageText);
        } catch (NumberFormatException e) {
            return code(0);
        }
        if (page < 0) {
            return code(0);
        }
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null || host.isEmpty()) {
            host = "localhost:" + getPort();
        }
        JsonArray list = new JsonArray();
        for (int i = page * pageSize; i < found.size() && i < (page + 1) * pageSize; i++) {
            JsonObject movie = found.get(i).deepCopy();
            movie.remove("Description");
            movie.remove("Servers");
            absoluteUrl(movie, "SmallThumb", host);
            absoluteUrl(movie, "LargeThumb", host);
            list.add(movie);
        }
        JsonObject reply = code(1);
        reply.add("Data", list);
        return reply;
    }

    private static void absoluteUrl(JsonObject movie, String field, String host) {
        if (!movie.has(field)) {
            return;
        }
        String url = movie.get(field).getAsString();
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            movie.addProperty(field, "http://" + host + "/" + url);
        }
    }

    /** "k=v;k=v": split on ';', then on the first '='. */
    private static Map<String, String> parseParameters(String parameters) {
        Map<String, String> params = new HashMap<>();
        for (String pair : parameters.split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }

    /** application/x-www-form-urlencoded, also used for query strings. */
    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        if (body == null || body.isEmpty()) {
            return form;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq >= 0 ? pair.substring(0, eq) : pair;
            String value = eq >= 0 ? pair.substring(eq + 1) : "";
            form.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void sendJson(HttpExchange exchange, JsonObject reply) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    /** Serves a file from the data file's folder; names with a path separator or leading dot give 404. */
    private void sendFile(HttpExchange exchange, String name, String contentType) throws IOException {
        if (name.isEmpty() || name.startsWith(".") || name.contains("/") || name.contains("\\")) {
            sendStatus(exchange, 404);
            return;
        }
        Path file = dataDir.resolve(name);
        if (!Files.isRegularFile(file)) {
            sendStatus(exchange, 404);
            return;
        }
        send(exchange, 200, contentType, Files.readAllBytes(file));
    }

    private static void sendStatus(HttpExchange exchange, int status) throws IOException {
        exchange.sendResponseHeaders(status, -1);
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
