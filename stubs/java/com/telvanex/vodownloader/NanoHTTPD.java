package com.telvanex.vodownloader;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the small HTTP server the vendor's downloader ships (not in the tree): it serves
 * the files under a root folder to this machine, so that a player can play a download from it. It
 * starts when made and answers GET and HEAD.
 */
public class NanoHTTPD {

    private final HttpServer server;
    private final File root;

    public NanoHTTPD(int port, File root) throws IOException {
        this.root = root.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), StandardCharsets.UTF_8.name());
            File file = new File(root, path).getCanonicalFile();
            if (!"GET".equals(method) && !"HEAD".equals(method)) {
                exchange.sendResponseHeaders(405, -1);
            } else if (!file.getPath().startsWith(root.getPath()) || !file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.getResponseHeaders().set("Content-Type", mimeType(file.getName()));
                if ("HEAD".equals(method)) {
                    exchange.getResponseHeaders().set("Content-Length", String.valueOf(file.length()));
                    exchange.sendResponseHeaders(200, -1);
                } else {
                    exchange.sendResponseHeaders(200, file.length());
                    try (InputStream in = new FileInputStream(file); OutputStream out = exchange.getResponseBody()) {
                        byte[] buffer = new byte[16384];
                        int read;
                        while ((read = in.read(buffer)) > 0) {
                            out.write(buffer, 0, read);
                        }
                    }
                }
            }
        } finally {
            exchange.close();
        }
    }

    private static String mimeType(String name) {
        if (name.endsWith(".m3u8")) {
            return "application/vnd.apple.mpegurl";
        } else if (name.endsWith(".ts")) {
            return "video/mp2t";
        } else if (name.endsWith(".mp4") || name.endsWith(".m4s")) {
            return "video/mp4";
        } else if (name.endsWith(".vtt")) {
            return "text/vtt";
        }
        return "application/octet-stream";
    }
}
