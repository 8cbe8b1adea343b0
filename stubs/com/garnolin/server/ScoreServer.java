// Stand-in for the game's score server that BaseActivity's PostMaxScore sends best times to:
// it keeps and prints each posted score, and answers OK.
// Start it with: java -cp target/classes com.garnolin.server.ScoreServer PORT
package com.garnolin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

public class ScoreServer {
	private final List<String> scores = new ArrayList<String>();
	private final HttpServer server;

	public ScoreServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String score = new BufferedReader(new InputStreamReader(exchange.getRequestBody(), "UTF-8"))
						.readLine();
				synchronized (scores) {
					scores.add(score);
				}
				System.out.println("Score posted: " + score);
				byte[] answer = "OK".getBytes("UTF-8");
				exchange.sendResponseHeaders(200, answer.length);
				OutputStream out = exchange.getResponseBody();
				out.write(answer);
				out.close();
			}
		});
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public List<String> getScores() {
		synchronized (scores) {
			return new ArrayList<String>(scores);
		}
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		ScoreServer scoreServer = new ScoreServer(Integer.parseInt(args[0]));
		System.out.println("Score server on http://127.0.0.1:" + scoreServer.getPort() + "/");
	}
}
