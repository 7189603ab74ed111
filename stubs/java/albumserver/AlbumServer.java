/*
 * Stand-in for the album server, which can't be had here. For album X it lists the images in
 * folder X of its root as a JSON array of {created, thumbnail, path} (addresses pointing back at
 * itself) and serves those files.
 * Start: java -cp target/classes albumserver.AlbumServer <root folder> [port]
 */
package albumserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class AlbumServer implements HttpHandler {
    private final File mRoot;
    private final HttpServer mServer;

    public AlbumServer(File root, int port) throws IOException {
        mRoot = root;
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", this);
        mServer.start();
    }

    public void stop() {
        mServer.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
        File file = new File(mRoot, String.join(File.separator, parts));
        byte[] body;
        String type;
        if (parts.length == 1 && file.isDirectory()) {
            body = list(parts[0], file, exchange.getRequestHeaders().getFirst("Host"));
            type = "application/json";
        } else if (parts.length == 2 && file.isFile()) {
            body = Files.readAllBytes(file.toPath());
            type = Files.probeContentType(file.toPath());
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private byte[] list(String album, File folder, String host) {
        File[] images = folder.listFiles((dir, name) -> name.matches("(?i).+\\.(png|jpe?g|webp|gif)"));
        Arrays.sort(images);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        StringBuilder json = new StringBuilder("[");
        for (File image : images) {
            String address = "http://" + host + "/" + album + "/" + image.getName();
            json.append(json.length() > 1 ? "," : "")
                    .append("{\"created\":\"").append(format.format(new Date(image.lastModified())))
                    .append("\",\"thumbnail\":\"").append(address)
                    .append("\",\"path\":\"").append(address).append("\"}");
        }
        return json.append("]").toString().getBytes(StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws IOException {
        new AlbumServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 18080);
    }
}
