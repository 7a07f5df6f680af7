/*
 * Stand-in for the online catalogue server (backgrounds, frames, stickers), which can't be had.
 * A small HTTP server on this machine's loopback: GET /{table}?where=(field,eq,value)&limit=n
 * answers the rows of the table whose field equals value, in the {"list":[...]} envelope the app
 * parses; each row's "data" is the JSON text of a category list. GET /images/{name}.png serves
 * the plain one-colour placeholder images that the rows name. start() sets the app's setting
 * "catalogue.url" to this server. The start command and the tests start it.
 */
package catalogue;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public final class CatalogueServer {
    private static HttpServer server;
    private static final Gson GSON = new Gson();
    private static final Map<String, List<Map<String, Object>>> TABLES = new LinkedHashMap<>();
    private static final Map<String, Color> IMAGES = new LinkedHashMap<>();
    private static final Pattern WHERE = Pattern.compile("\\((\\w+),eq,([^)]*)\\)");

    private CatalogueServer() {}

    /** Starts the server once, on a free loopback port, and returns its base URL. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            String base = "http://localhost:" + server.getAddress().getPort() + "/";
            fill(base);
            server.createContext("/", CatalogueServer::handle);
            server.start();
        }
        String base = "http://localhost:" + server.getAddress().getPort() + "/";
        System.setProperty("catalogue.url", base);
        return base;
    }

    private static void fill(String base) {
        image("bg_red", Color.RED);
        image("bg_green", Color.GREEN);
        image("bg_blue", Color.BLUE);
        image("frame_orange", Color.ORANGE);
        image("frame_cyan", Color.CYAN);
        image("sticker_yellow", Color.YELLOW);
        image("sticker_magenta", Color.MAGENTA);
        image("sticker_pink", Color.PINK);
        List<Object> backgrounds = List.of(
                category("category_name", 1, "Plain", List.of(item(1, base, "bg_red"), item(2, base, "bg_green"))),
                category("category_name", 2, "Cool", List.of(item(3, base, "bg_blue"))));
        List<Object> frames = List.of(
                category("collage_name", 1, "Corners", List.of(frame(1, base, "frame_orange"), frame(2, base, "frame_cyan"))));
        List<Object> stickers = List.of(
                category("category_name", 1, "Shapes", List.of(item(1, base, "sticker_yellow"), item(2, base, "sticker_magenta"), item(3, base, "sticker_pink"))));
        List<Map<String, Object>> rows = new ArrayList<>();
        rows.add(row("hataki_background", backgrounds));
        rows.add(row("hataki_frame", frames));
        rows.add(row("hataki_sticker", stickers));
        TABLES.put("data", rows);
    }

    private static void image(String name, Color color) {
        IMAGES.put(name, color);
    }

    private static Map<String, Object> category(String nameKey, int id, String name, List<Object> items) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", id);
        c.put(nameKey, name);
        c.put("item", items);
        return c;
    }

    private static Object item(int id, String base, String image) {
        Map<String, Object> i = new LinkedHashMap<>();
        i.put("id", id);
        i.put("url_image", base + "images/" + image + ".png");
        return i;
    }

    private static Object frame(int id, String base, String image) {
        Map<String, Object> f = new LinkedHashMap<>();
        String url = base + "images/" + image + ".png";
        f.put("id", id);
        for (String key : new String[] {"bg", "topLeft", "topRight", "bottomLeft", "bottomRight"}) f.put(key, url);
        return f;
    }

    private static Map<String, Object> row(String code, List<Object> categories) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", code);
        r.put("data", GSON.toJson(categories));
        return r;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        if (path.startsWith("images/") && path.endsWith(".png")) {
            Color color = IMAGES.get(path.substring(7, path.length() - 4));
            if (color == null) {
                send(exchange, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
                return;
            }
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, color.getRGB());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            send(exchange, 200, "image/png", out.toByteArray());
            return;
        }
        List<Map<String, Object>> table = TABLES.get(path);
        if (table == null) {
            send(exchange, 404, "application/json", "{\"msg\":\"no such table\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> query = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        int limit = query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : 25;
        Matcher where = WHERE.matcher(query.getOrDefault("where", ""));
        boolean filtered = where.matches();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> r : table) {
            if (list.size() >= limit) break;
            if (!filtered || where.group(2).equals(String.valueOf(r.get(where.group(1))))) list.add(r);
        }
        send(exchange, 200, "application/json", GSON.toJson(Map.of("list", list)).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
