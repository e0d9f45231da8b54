/*
 * Stand-in for the online lyric searches the app falls back between (qq, netease, kugou: LyricFetcher.Source), whose
 * servers cannot be reached here. One local HTTP server answers all three:
 *   GET /{qq|netease|kugou}/lyric?title=T&artist=A&duration=MS  ->  200 and the LRC text (UTF-8), or 404.
 * It holds no replies of its own: it serves the .lrc files of the folder it is given. A file directly in the folder
 * is found by all three sources, a file in <folder>/<source>/ only by that source. A file matches when its title
 * equals T and, when both are known, its artist equals A (case and surrounding blanks ignored); its title and
 * artist are its [ti:] and [ar:] tags, else its name read as "Artist - Title.lrc" or "Title.lrc".
 * Use: new LyricServer(folder).start(); applySystemProperties() points the app's three base-URL settings
 * (app.lyric.<source>.baseUrl) at it; stop() ends it.
 */
package lyricserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LyricServer {
    public static final String[] SOURCES = {"qq", "netease", "kugou"};
    private static final Pattern TAG = Pattern.compile("^\\s*\\[(ti|ar):([^\\]]*)\\]", Pattern.CASE_INSENSITIVE);

    private final File folder;
    private HttpServer server;

    public LyricServer(File folder) {
        this.folder = folder;
    }

    /** Binds 127.0.0.1 on a free port. */
    public synchronized void start() throws IOException {
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        for (String source : SOURCES) {
            server.createContext("/" + source + "/lyric", exchange -> answer(source, exchange));
        }
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public synchronized int port() {
        return server.getAddress().getPort();
    }

    /** The base URL of one source, e.g. http://127.0.0.1:PORT/qq/ */
    public String baseUrl(String source) {
        return "http://127.0.0.1:" + port() + "/" + source + "/";
    }

    /** Sets app.lyric.qq.baseUrl, app.lyric.netease.baseUrl and app.lyric.kugou.baseUrl to this server. */
    public void applySystemProperties() {
        for (String source : SOURCES) {
            System.setProperty("app.lyric." + source + ".baseUrl", baseUrl(source));
        }
    }

    private void answer(String source, HttpExchange exchange) throws IOException {
        try {
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String lrc = find(source, query.getOrDefault("title", ""), query.getOrDefault("artist", ""));
            byte[] body = (lrc == null ? "no lyric" : lrc).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            exchange.sendResponseHeaders(lrc == null ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }

    private String find(String source, String title, String artist) throws IOException {
        String found = findIn(new File(folder, source), title, artist);
        return found != null ? found : findIn(folder, title, artist);
    }

    private static String findIn(File dir, String title, String artist) throws IOException {
        File[] files = dir.listFiles();
        if (files == null || title.trim().isEmpty()) return null;
        for (File file : files) {
            if (!file.isFile() || !file.getName().toLowerCase(Locale.ROOT).endsWith(".lrc")) continue;
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            String name = file.getName().substring(0, file.getName().length() - 4);
            int dash = name.indexOf(" - ");
            String fileTitle = dash >= 0 ? name.substring(dash + 3) : name;
            String fileArtist = dash >= 0 ? name.substring(0, dash) : "";
            for (String line : text.split("\n")) {
                Matcher m = TAG.matcher(line);
                if (!m.find()) continue;
                if (m.group(1).equalsIgnoreCase("ti")) fileTitle = m.group(2);
                else fileArtist = m.group(2);
            }
            if (!same(fileTitle, title)) continue;
            if (!fileArtist.trim().isEmpty() && !artist.trim().isEmpty() && !same(fileArtist, artist)) continue;
            return text;
        }
        return null;
    }

    private static boolean same(String a, String b) {
        return a.trim().equalsIgnoreCase(b.trim());
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    /** java lyricserver.LyricServer FOLDER: serves FOLDER until stopped and prints the three base URLs. */
    public static void main(String[] args) throws Exception {
        LyricServer server = new LyricServer(new File(args[0]));
        server.start();
        for (String source : SOURCES) {
            System.out.println("app.lyric." + source + ".baseUrl=" + server.baseUrl(source));
        }
        Thread.currentThread().join();
    }
}
