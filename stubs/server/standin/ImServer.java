// Stand-in for the IM server: not rebuilt; a small working relay, see the class comment.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the IM server on loopback. It speaks the packets of the app's socket client
 * ({@code com.renvenix.socket.b.BasePacket}: version | length-3 (2, LE) | type | flag | counter
 * (2, LE) | business id | data | epoch seconds (4, LE) | XOR of the rest) and relays text between
 * the users connected to it. A text packet (business 7, data 07 + UTF-8 JSON) either signs in
 * ({@code {"type":"login","user_id","token"}}, checked against the back-end stand-in's tokens)
 * or sends a message to a user ({@code "to"}: a chat message {@code {"type":"chat","to",
 * "content"}} or a remote diagnosis frame {@code {"type":"remote","to",...}}), which the server
 * passes on with "from" and "time" added, at once to a user who is signed in, else when that user
 * next signs in. A ping (business 0) is answered with a ping.
 */
public class ImServer {
	private final BackendServer backend;
	private final ServerSocket server;
	private final Gson gson = new Gson();
	private final Map<String, OutputStream> online = new HashMap<>();
	private final Map<String, List<JsonObject>> waiting = new HashMap<>();
	private final List<Socket> sockets = new ArrayList<>();

	public ImServer(BackendServer backend) throws IOException {
		this.backend = backend;
		server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
	}

	public ImServer start() {
		Thread accept = new Thread(() -> {
			while (!server.isClosed()) {
				try {
					Socket socket = server.accept();
					synchronized (this) {
						sockets.add(socket);
					}
					Thread client = new Thread(() -> serve(socket), "im-client");
					client.setDaemon(true);
					client.start();
				} catch (IOException e) {
					return;
				}
			}
		}, "im-server");
		accept.setDaemon(true);
		accept.start();
		return this;
	}

	/** host:port, for the app's setting im_address. */
	public String address() {
		return "127.0.0.1:" + server.getLocalPort();
	}

	/** Whether the user is signed in to the server now. */
	public synchronized boolean isOnline(String userId) {
		return online.containsKey(userId);
	}

	public synchronized void close() throws IOException {
		server.close();
		for (Socket socket : sockets) {
			socket.close();
		}
	}

	private void serve(Socket socket) {
		String userId = null;
		try (InputStream in = socket.getInputStream(); OutputStream out = socket.getOutputStream()) {
			byte[] packet;
			while ((packet = read(in)) != null) {
				int business = packet[7] & 0xff;
				byte[] data = Arrays.copyOfRange(packet, 8, packet.length - 5);
				if (business == 0) {
					write(out, 0, 0, 1, new byte[] {1});
				} else if (business == 7 && data.length > 0) {
					JsonObject message = gson.fromJson(new String(data, 1, data.length - 1, StandardCharsets.UTF_8), JsonObject.class);
					if ("login".equals(text(message, "type"))) {
						userId = login(message, out);
					} else if (userId != null && text(message, "to") != null) {
						message.addProperty("from", userId);
						message.addProperty("time", System.currentTimeMillis());
						relay(text(message, "to"), message);
					}
				}
			}
		} catch (IOException e) {
			// The user went away.
		} finally {
			synchronized (this) {
				if (userId != null) {
					online.remove(userId);
				}
			}
		}
	}

	private synchronized String login(JsonObject message, OutputStream out) throws IOException {
		String userId = text(message, "user_id");
		String token = userId == null ? null : backend.tokenOf(userId);
		if (token == null || !token.equals(text(message, "token"))) {
			return null;
		}
		online.put(userId, out);
		for (JsonObject waited : waiting.getOrDefault(userId, new ArrayList<>())) {
			sendText(out, waited);
		}
		waiting.remove(userId);
		return userId;
	}

	private synchronized void relay(String to, JsonObject message) throws IOException {
		OutputStream out = to == null ? null : online.get(to);
		if (out == null) {
			waiting.computeIfAbsent(to, k -> new ArrayList<>()).add(message);
		} else {
			sendText(out, message);
		}
	}

	private static String text(JsonObject message, String key) {
		return message.has(key) && !message.get(key).isJsonNull() ? message.get(key).getAsString() : null;
	}

	private void sendText(OutputStream out, JsonObject message) throws IOException {
		byte[] json = gson.toJson(message).getBytes(StandardCharsets.UTF_8);
		byte[] data = new byte[json.length + 1];
		data[0] = 7;
		System.arraycopy(json, 0, data, 1, json.length);
		write(out, 7, 2, 2, data);
	}

	private int counter;

	private synchronized void write(OutputStream out, int business, int type, int flag, byte[] data) throws IOException {
		int total = data.length + 13;
		ByteArrayOutputStream packet = new ByteArrayOutputStream();
		counter = counter % 0xFFFF + 1;
		long seconds = System.currentTimeMillis() / 1000;
		packet.write(new byte[] {0, (byte) (total - 3), (byte) ((total - 3) >> 8), (byte) type, (byte) flag, (byte) counter,
				(byte) (counter >> 8), (byte) business});
		packet.write(data);
		packet.write(new byte[] {(byte) seconds, (byte) (seconds >> 8), (byte) (seconds >> 16), (byte) (seconds >> 24)});
		byte[] bytes = packet.toByteArray();
		int xor = 0;
		for (byte b : bytes) {
			xor ^= b;
		}
		out.write(bytes);
		out.write(xor);
		out.flush();
	}

	/** The next whole packet whose checksum holds, or null at the end of the stream. */
	private static byte[] read(InputStream in) throws IOException {
		while (true) {
			byte[] head = in.readNBytes(3);
			if (head.length < 3) {
				return null;
			}
			int total = ((head[1] & 0xff) | (head[2] & 0xff) << 8) + 3;
			byte[] packet = Arrays.copyOf(head, total);
			if (total < 13 || in.readNBytes(packet, 3, total - 3) < total - 3) {
				return null;
			}
			int xor = 0;
			for (int i = 0; i < total - 1; i++) {
				xor ^= packet[i];
			}
			if ((xor & 0xff) == (packet[total - 1] & 0xff)) {
				return packet;
			}
		}
	}
}
