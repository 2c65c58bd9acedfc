package storage;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's remote file storage, which can't be had here: keeps the files in memory.
 * PUT /path stores the request body and answers the file's download url; GET /path gives it back.
 * Start: java stubs/storage/StorageServer.java [port]   (default 8091)
 */
public class StorageServer {
  private final HttpServer server;
  private final Map<String, byte[]> files = new ConcurrentHashMap<>();

  public StorageServer(int port) throws IOException {
    server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
    server.createContext("/", this::handle);
  }

  public String getUrl() {
    return "http://localhost:" + server.getAddress().getPort() + "/";
  }

  public void start() {
    server.start();
  }

  public void stop() {
    server.stop(0);
  }

  private void handle(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath().substring(1);
    byte[] answer;
    int code = 200;
    if ("PUT".equals(exchange.getRequestMethod()) && !path.isEmpty()) {
      ByteArrayOutputStream body = new ByteArrayOutputStream();
      try (InputStream in = exchange.getRequestBody()) {
        in.transferTo(body);
      }
      files.put(path, body.toByteArray());
      code = 201;
      answer = (getUrl() + path).getBytes(StandardCharsets.UTF_8);
    } else if ("GET".equals(exchange.getRequestMethod()) && files.containsKey(path)) {
      answer = files.get(path);
    } else {
      code = 404;
      answer = ("No file " + path).getBytes(StandardCharsets.UTF_8);
    }
    exchange.sendResponseHeaders(code, answer.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(answer);
    }
  }

  public static void main(String[] args) throws IOException {
    StorageServer storage = new StorageServer(args.length > 0 ? Integer.parseInt(args[0]) : 8091);
    storage.start();
    System.out.println("Storage stand-in at " + storage.getUrl());
  }
}
