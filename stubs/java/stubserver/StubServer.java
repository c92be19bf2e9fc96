/*
 * Stands in for the app's content and config server, which cannot be had. Serves one content folder
 * on 127.0.0.1 under whatever cust id the first path segment names:
 *   <cust id>/animation.json, <cust id>/<id>/<thumb>, <cust id>/backgrounds.json,
 *   <cust id>/backgrounds/<name>     the folder's files as they are;
 *   <cust id>/<id>/<tag>.zip         built on request from <id>/anim_1.json..anim_5.json, each
 *                                    entry <tag>/anim_N.json holding the Base64 text of the JSON
 *                                    (PayloadCodec's format), after a <tag>/ directory entry;
 *   POST /Adword.php                 the values of config.txt joined with "@".
 * Anything else, or a path leaving the folder, gets 404.
 * Run: java stubserver.StubServer [contentDir] [port]   (defaults stubs/content and 8089)
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StubServer {
    private final File root;
    private final HttpServer server;
    private final ExecutorService executor;

    private StubServer(File contentDir, int port) throws IOException {
        root = contentDir.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public static StubServer start(File contentDir, int port) throws IOException {
        return new StubServer(contentDir, port);
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        File contentDir = new File(args.length > 0 ? args[0] : "stubs/content");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8089;
        start(contentDir, port);
        System.out.println("Serving " + contentDir + " on http://127.0.0.1:" + port + "/ until killed");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = null;
            String type = "text/plain; charset=utf-8";
            if (path.equals("/Adword.php")) {
                if (exchange.getRequestMethod().equals("POST")) {
                    body = config();
                }
            } else {
                // The first segment is the cust id; the rest names a file in the folder.
                int slash = path.indexOf('/', 1);
                File file = slash < 0 ? null : resolve(path.substring(slash + 1));
                if (file != null && file.isFile()) {
                    body = Files.readAllBytes(file.toPath());
                    type = type(file.getName());
                } else if (file != null && file.getName().endsWith(".zip")) {
                    body = packZip(file);
                    type = "application/zip";
                }
            }
            int status = body == null ? 404 : 200;
            if (body == null) {
                body = "Not found\n".getBytes(StandardCharsets.UTF_8);
                type = "text/plain; charset=utf-8";
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }

    /** The file under the content folder, or null when the path would leave it. */
    private File resolve(String relative) throws IOException {
        File file = new File(root, relative).getCanonicalFile();
        return file.getPath().startsWith(root.getPath() + File.separator) ? file : null;
    }

    private static String type(String name) {
        if (name.endsWith(".json")) return "application/json; charset=utf-8";
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) return "image/jpeg";
        return "application/octet-stream";
    }

    /** The pack zip for <id>/<tag>.zip, or null when the tag is empty or an anim file is missing. */
    private static byte[] packZip(File zipFile) throws IOException {
        String name = zipFile.getName();
        String tag = name.substring(0, name.length() - ".zip".length());
        if (tag.isEmpty()) {
            return null;
        }
        List<byte[]> anims = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            File anim = new File(zipFile.getParentFile(), "anim_" + i + ".json");
            if (!anim.isFile()) {
                return null;
            }
            anims.add(Files.readAllBytes(anim.toPath()));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // ZipExtractor makes folders only from directory entries, so the tag folder comes first.
            zip.putNextEntry(new ZipEntry(tag + "/"));
            zip.closeEntry();
            for (int i = 0; i < anims.size(); i++) {
                zip.putNextEntry(new ZipEntry(tag + "/anim_" + (i + 1) + ".json"));
                zip.write(Base64.getEncoder().encode(anims.get(i)));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /** The values of config.txt (name=value lines, # comments) joined with "@", or null if absent. */
    private byte[] config() throws IOException {
        File file = new File(root, "config.txt");
        if (!file.isFile()) {
            return null;
        }
        List<String> values = new ArrayList<>();
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#")) {
                values.add(line.substring(line.indexOf('=') + 1).trim());
            }
        }
        return String.join("@", values).getBytes(StandardCharsets.UTF_8);
    }
}
