// Stand-in for the diagnostic connector (VCI): a device, not rebuilt; see the class comment.
package standin;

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
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the diagnostic connector (VCI) on loopback, speaking the link the app's
 * {@code com.renvenix.physics.socket} code speaks (see its Connection): frames
 * {@code 01 | length-3 (2, LE) | direction | 02 | 00 00 | 07 | data | epoch seconds (4, LE) | XOR}
 * whose data is a sync (16), a data frame (11 | seq | type | payload), an acknowledgement
 * (91 | seq | flag [| count | missing seqs]) or a heartbeat (17 | channel), numbers big-endian.
 * It answers the app's sync with its own, acknowledges every data frame with the sequences it
 * misses, sends its answers as data frames with its own counter (sending again what the app
 * reports missing), answers heartbeats, and asks the app (17 FF) for its acknowledgement when an
 * answer stays unacknowledged for a second.
 * <p>
 * A data frame's payload is a command as {@code com.renvenix.physics.protocol.command} builds it
 * ({@code counter | id length | id | data}); the answer is
 * {@code counter | id length | id with 0x40 added to its first byte | status | data}. It answers
 * from what a test puts in: 21 03 its record (serial number, type, board, hardware id, download
 * program version, each ended by a 0 byte), 21 04 the vehicle's VIN, 21 11 switching to download
 * mode, 21 12 a firmware block (offset, bytes) and 21 13 its end (length, XOR), after which it
 * holds the firmware; the licence authentication 21 18 02 is always refused (status 1); a
 * command a test gave live values answers the next of them, one a test gave fault codes answers
 * them, one a line; any other gets status FF.
 */
public final class VciServer {
	public volatile String serialNo;
	public volatile String deviceType = "DPU";
	public volatile String pcbVersion = "V3.10";
	public volatile String hardwareId = "0A1B2C3D";
	public volatile String downloadVersion = "V11.40";
	/** The VIN of the vehicle the connector is plugged into; "" for none. */
	public volatile String vin = "";
	/** The fault codes a command reads ("P0101 Mass air flow"), by the command's id in hex. */
	public final Map<String, List<String>> faultCodes = new java.util.concurrent.ConcurrentHashMap<>();
	/** The live values a command reads, by the command's id in hex: each read the next, the last one kept. */
	public final Map<String, List<String>> values = new java.util.concurrent.ConcurrentHashMap<>();
	private final Map<String, Integer> valuesRead = new java.util.concurrent.ConcurrentHashMap<>();
	/** Set once the app switched the connector to download mode (21 11). */
	public volatile boolean downloadMode;
	/** The firmware last written whole (21 12 blocks, then 21 13), or null. */
	public volatile byte[] firmware;
	private final ByteArrayOutputStream written = new ByteArrayOutputStream();

	private ServerSocket server;
	private final List<Link> links = new ArrayList<>();
	private volatile boolean answering = true;
	private volatile int commandsToDrop;
	private volatile int answersToDrop;
	private volatile int dataFrames;

	public VciServer(String serialNo) {
		this.serialNo = serialNo;
	}

	public VciServer start() throws IOException {
		server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread acceptor = new Thread(this::accept, "vci-accept");
		acceptor.setDaemon(true);
		acceptor.start();
		Thread ticker = new Thread(this::tick, "vci-tick");
		ticker.setDaemon(true);
		ticker.start();
		return this;
	}

	/** The address to put in the app's setting vci_address. */
	public String address() {
		return server.getInetAddress().getHostAddress() + ":" + server.getLocalPort();
	}

	/** The next data frame the app sends is lost on the way. */
	public void dropNextCommand() {
		commandsToDrop++;
	}

	/** The next answer sent to the app is lost on the way. */
	public void dropNextAnswer() {
		answersToDrop++;
	}

	/** Data frames that reached the connector, those sent again included. */
	public int dataFrames() {
		return dataFrames;
	}

	/**
	 * The connector is switched off: it answers nothing more and takes no new link. As on a
	 * wireless link, no end of connection reaches the app; close() ends the links.
	 */
	public void stop() {
		answering = false;
		try {
			server.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void close() {
		stop();
		synchronized (links) {
			for (Link link : links) {
				try {
					link.socket.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void accept() {
		while (!server.isClosed()) {
			try {
				Link link = new Link(server.accept());
				synchronized (links) {
					links.add(link);
				}
				Thread reader = new Thread(link::read, "vci-link");
				reader.setDaemon(true);
				reader.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void tick() {
		while (!server.isClosed()) {
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				return;
			}
			synchronized (links) {
				for (Link link : links) {
					link.askForAcknowledgement();
				}
			}
		}
	}

	/** The answer to a command, or null when it is not a command. */
	private synchronized byte[] answer(byte[] command) {
		if (command.length < 2 || command.length < 2 + (command[1] & 0xff) || command[1] == 0) {
			return null;
		}
		int idLength = command[1] & 0xff;
		String id = hex(command, 2, idLength);
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		reply.write(command[0]);
		reply.write(idLength);
		reply.write(command[2] + 0x40);
		reply.write(command, 3, idLength - 1);
		switch (id) {
		case "2103":
			reply.write(0);
			for (String field : new String[] {serialNo, deviceType, pcbVersion, hardwareId, downloadVersion}) {
				byte[] text = field.getBytes(StandardCharsets.US_ASCII);
				reply.write(text, 0, text.length);
				reply.write(0);
			}
			break;
		case "2104":
			byte[] text = vin.getBytes(StandardCharsets.US_ASCII);
			reply.write(vin.isEmpty() ? 1 : 0);
			reply.write(text, 0, text.length);
			break;
		case "2111":
			downloadMode = true;
			reply.write(0);
			break;
		case "2112":
			int offset = command.length >= 2 + idLength + 4 ? (int) readInt(command, 2 + idLength) : -1;
			if (!downloadMode || offset != written.size()) {
				reply.write(1);
				break;
			}
			written.write(command, 2 + idLength + 4, command.length - 2 - idLength - 4);
			reply.write(0);
			break;
		case "2113":
			byte[] image = written.toByteArray();
			int sum = 0;
			for (byte b : image) {
				sum ^= b;
			}
			boolean whole = downloadMode && command.length == 2 + idLength + 5
					&& readInt(command, 2 + idLength) == image.length && (byte) sum == command[2 + idLength + 4];
			if (whole) {
				firmware = image;
			}
			written.reset();
			reply.write(whole ? 0 : 1);
			break;
		case "211802":
			reply.write(1);
			reply.write(1);
			break;
		default:
			List<String> live = values.get(id);
			if (live != null && !live.isEmpty()) {
				int read = valuesRead.merge(id, 1, Integer::sum) - 1;
				byte[] value = live.get(Math.min(read, live.size() - 1)).getBytes(StandardCharsets.UTF_8);
				reply.write(0);
				reply.write(value, 0, value.length);
				break;
			}
			List<String> codes = faultCodes.get(id);
			if (codes == null) {
				reply.write(0xff);
				break;
			}
			reply.write(0);
			byte[] lines = String.join("\n", codes).getBytes(StandardCharsets.UTF_8);
			reply.write(lines, 0, lines.length);
			break;
		}
		return reply.toByteArray();
	}

	private static String hex(byte[] bytes, int offset, int length) {
		StringBuilder sb = new StringBuilder();
		for (int i = offset; i < offset + length; i++) {
			sb.append(String.format("%02X", bytes[i] & 0xff));
		}
		return sb.toString();
	}

	static byte[] frame(byte[] data) {
		int total = data.length + 13;
		byte[] out = new byte[total];
		long seconds = System.currentTimeMillis() / 1000L;
		out[0] = 1;
		out[1] = (byte) (total - 3);
		out[2] = (byte) ((total - 3) >> 8);
		out[3] = 2;
		out[4] = 2;
		out[7] = 7;
		System.arraycopy(data, 0, out, 8, data.length);
		for (int i = 0; i < 4; i++) {
			out[8 + data.length + i] = (byte) (seconds >> (8 * i));
		}
		int sum = 0;
		for (int i = 0; i < total - 1; i++) {
			sum ^= out[i];
		}
		out[total - 1] = (byte) sum;
		return out;
	}

	private static long readInt(byte[] b, int offset) {
		return ((b[offset] & 0xffL) << 24) | ((b[offset + 1] & 0xffL) << 16) | ((b[offset + 2] & 0xffL) << 8) | (b[offset + 3] & 0xffL);
	}

	private static void writeInt(ByteArrayOutputStream out, long value) {
		out.write((int) (value >> 24));
		out.write((int) (value >> 16));
		out.write((int) (value >> 8));
		out.write((int) value);
	}

	/** One link with the app. */
	private final class Link {
		final Socket socket;
		private boolean synced;
		/** The app's next sequence. */
		private long expected;
		/** Commands that came before an earlier one, by sequence. */
		private final TreeMap<Long, byte[]> early = new TreeMap<>();
		private long nextSequence = 1;
		/** Answers sent and not acknowledged, as frames, by sequence. */
		private final TreeMap<Long, byte[]> unacknowledged = new TreeMap<>();
		private long lastSent;

		Link(Socket socket) {
			this.socket = socket;
		}

		void read() {
			byte[] pending = new byte[0];
			byte[] buffer = new byte[4096];
			try {
				InputStream in = socket.getInputStream();
				for (int n; (n = in.read(buffer)) > 0; ) {
					byte[] bytes = Arrays.copyOf(pending, pending.length + n);
					System.arraycopy(buffer, 0, bytes, pending.length, n);
					int pos = 0;
					while (bytes.length - pos >= 3) {
						int total = ((bytes[pos + 1] & 0xff) | ((bytes[pos + 2] & 0xff) << 8)) + 3;
						if (bytes[pos] != 1 || total < 14) {
							pos++;
							continue;
						}
						if (bytes.length - pos < total) {
							break;
						}
						byte[] frame = Arrays.copyOfRange(bytes, pos, pos + total);
						int sum = 0;
						for (int i = 0; i < total - 1; i++) {
							sum ^= frame[i];
						}
						if ((byte) sum == frame[total - 1]) {
							handle(frame);
						}
						pos += total;
					}
					pending = Arrays.copyOfRange(bytes, pos, bytes.length);
				}
			} catch (IOException e) {
				// The link ended.
			}
		}

		private synchronized void handle(byte[] frame) throws IOException {
			if (!answering) {
				return;
			}
			int dataLength = frame.length - 13;
			switch (frame[8] & 0xff) {
			case 0x16:
				expected = readInt(frame, 9);
				synced = true;
				early.clear();
				ByteArrayOutputStream sync = new ByteArrayOutputStream();
				sync.write(0x16);
				writeInt(sync, nextSequence);
				send(sync.toByteArray());
				break;
			case 0x11:
				if (!synced) {
					break;
				}
				dataFrames++;
				if (commandsToDrop > 0) {
					commandsToDrop--;
					break;
				}
				long seq = readInt(frame, 9);
				if (seq == expected) {
					take(Arrays.copyOfRange(frame, 14, 8 + dataLength));
					for (byte[] next; (next = early.remove(expected)) != null; ) {
						take(next);
					}
				} else if (seq > expected) {
					early.put(seq, Arrays.copyOfRange(frame, 14, 8 + dataLength));
				}
				acknowledge(1);
				break;
			case 0x91:
				if (dataLength < 6) {
					break;
				}
				long acknowledged = readInt(frame, 9);
				unacknowledged.headMap(acknowledged, true).clear();
				if (frame[13] == 0) {
					for (byte[] again : unacknowledged.values()) {
						write(again);
					}
				} else if (dataLength >= 8) {
					int count = ((frame[14] & 0xff) << 8) | (frame[15] & 0xff);
					for (int i = 0; i < count && 16 + i * 4 + 4 <= 8 + dataLength; i++) {
						byte[] again = unacknowledged.get(readInt(frame, 16 + i * 4));
						if (again != null) {
							write(again);
						}
					}
				}
				break;
			case 0x17:
				if (dataLength >= 2 && (frame[9] & 0xff) == 0xff) {
					acknowledge(0);
				} else {
					send(Arrays.copyOfRange(frame, 8, 8 + dataLength));
				}
				break;
			default:
				break;
			}
		}

		/** Runs the command of the payload and sends its answer. */
		private void take(byte[] command) throws IOException {
			expected++;
			byte[] answer = answer(command);
			if (answer == null) {
				return;
			}
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			data.write(0x11);
			writeInt(data, nextSequence);
			data.write(0);
			data.write(answer, 0, answer.length);
			byte[] frame = frame(data.toByteArray());
			unacknowledged.put(nextSequence++, frame);
			lastSent = System.currentTimeMillis();
			if (answersToDrop > 0) {
				answersToDrop--;
				return;
			}
			write(frame);
		}

		/** Acknowledges the app's frames; flag 1 lists those missing before the last one come. */
		private void acknowledge(int flag) throws IOException {
			ByteArrayOutputStream ack = new ByteArrayOutputStream();
			ack.write(0x91);
			writeInt(ack, expected - 1);
			ack.write(flag);
			if (flag == 1) {
				List<Long> missing = new ArrayList<>();
				long last = early.isEmpty() ? expected : early.lastKey();
				for (long seq = expected; seq < last; seq++) {
					if (!early.containsKey(seq)) {
						missing.add(seq);
					}
				}
				ack.write(missing.size() >> 8);
				ack.write(missing.size());
				for (long seq : missing) {
					writeInt(ack, seq);
				}
			}
			send(ack.toByteArray());
		}

		/** Asks the app what it has received when an answer waits a second for its acknowledgement. */
		synchronized void askForAcknowledgement() {
			if (answering && !unacknowledged.isEmpty() && System.currentTimeMillis() - lastSent > 1000) {
				lastSent = System.currentTimeMillis();
				try {
					send(new byte[] {0x17, (byte) 0xff});
				} catch (IOException e) {
					// The link ended.
				}
			}
		}

		private void send(byte[] data) throws IOException {
			write(frame(data));
		}

		private void write(byte[] frame) throws IOException {
			OutputStream out = socket.getOutputStream();
			out.write(frame);
			out.flush();
		}
	}
}
