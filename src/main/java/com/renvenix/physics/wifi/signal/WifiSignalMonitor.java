/*
 * Gathers Wi-Fi link figures: byte and packet totals for a named interface read from
 * /proc/net/xt_qtaguid/iface_stat_fmt, a smoothed per-sample byte delta, and RSSI, link speed and
 * band parsed from text returned by the WifiStatusSource. readIfaceStats fills a Stats,
 * updateSample rolls given totals into a TransferRate, and fetchRssiLinkSpeedAndFrequency updates
 * the rssi, linkSpeed, frequency and band fields, which keep their values between calls. The
 * constructor sets fixed default thresholds and reads the second-Wi-Fi RSSI assist flag from
 * SettingsStore; broadcastRssi publishes an RSSI value within the app.
 */
package com.renvenix.physics.wifi.signal;

import android.content.Context;
import android.content.Intent;

import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.physics.DataReceiver;
import com.renvenix.physics.log.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WifiSignalMonitor {
	static final String TAG = "f";

	/**
	 * Per-counter statistics files under sysfs for the wlan_rlt0 interface, one counter per file.
	 */
	private static final String[] STATS_PATHS = { "/sys/class/net/wlan_rlt0/statistics/collisions", "/sys/class/net/wlan_rlt0/statistics/multicast",
			"/sys/class/net/wlan_rlt0/statistics/rx_bytes", "/sys/class/net/wlan_rlt0/statistics/rx_compressed", "/sys/class/net/wlan_rlt0/statistics/rx_crc_errors",
			"/sys/class/net/wlan_rlt0/statistics/rx_dropped", "/sys/class/net/wlan_rlt0/statistics/rx_errors", "/sys/class/net/wlan_rlt0/statistics/rx_fifo_errors",
			"/sys/class/net/wlan_rlt0/statistics/rx_frame_errors", "/sys/class/net/wlan_rlt0/statistics/rx_length_errors",
			"/sys/class/net/wlan_rlt0/statistics/rx_missed_errors", "/sys/class/net/wlan_rlt0/statistics/rx_over_errors",
			"/sys/class/net/wlan_rlt0/statistics/rx_packets", "/sys/class/net/wlan_rlt0/statistics/tx_aborted_errors",
			"/sys/class/net/wlan_rlt0/statistics/tx_bytes", "/sys/class/net/wlan_rlt0/statistics/tx_carrier_errors",
			"/sys/class/net/wlan_rlt0/statistics/tx_compressed", "/sys/class/net/wlan_rlt0/statistics/tx_dropped", "/sys/class/net/wlan_rlt0/statistics/tx_errors",
			"/sys/class/net/wlan_rlt0/statistics/tx_fifo_errors", "/sys/class/net/wlan_rlt0/statistics/tx_heartbeat_errors",
			"/sys/class/net/wlan_rlt0/statistics/tx_packets", "/sys/class/net/wlan_rlt0/statistics/tx_window_errors" };

	int minLevelA;
	int minLevelB;
	int minLevelC;
	int minLevelD;

	/**
	 * Public, so callers can overwrite the defaults assigned in the constructor.
	 */
	public int rssiWeakA;
	public int rssiWeakB;
	public int rssiWeakC;
	public int rssiWeakD;
	public int rssiWeakE;
	public int rssiWeakF;
	public int rssiWeakG;
	public int rssiWeakH;

	public boolean enabled = true;
	WifiStatusSource statusSource;
	/**
	 * Whether the second WiFi RSSI assist control is enabled.
	 */
	boolean secondWifiRssiAssist;
	/**
	 * Set only by fetchRssiLinkSpeedAndFrequency; both stay false until a frequency in one of its
	 * two ranges is seen.
	 */
	boolean is24GHz;
	boolean is5GHz;

	public WifiSignalMonitor(Context c, WifiStatusSource source, DataReceiver dr) {
		context = c;
		minLevelA = 6;
		minLevelB = 24;
		minLevelC = 12;
		minLevelD = 36;
		rssiWeakA = -80;
		rssiWeakB = -77;
		rssiWeakC = -70;
		rssiWeakD = -57;
		rssiWeakE = -83;
		rssiWeakF = -80;
		rssiWeakG = -73;
		rssiWeakH = -60;
		stats = new Stats();
		rate = new TransferRate();
		baseline = new Baseline();
		statusSource = source;
		// Defaults to false when the setting has never been stored.
		secondWifiRssiAssist = SettingsStore.getInstance(context).getBoolean(
				"second_wifi_rssi_assist_control", false);
		if (Logger.enabled) {
			Logger.debug(TAG, " SecondWifiRssiAssistControl = " + secondWifiRssiAssist);
		}
		config = dr;
		lastSampleTime = 0;
		lastStatsTime = 0;
	}

	/**
	 * Running totals filled by readIfaceStats; the tcp counts are -1 when the source file has no
	 * extended columns.
	 */
	static final class Stats {
		long rxBytes;
		long rxPackets;
		long txBytes;
		long txPackets;
		long tcpRxPackets;
		long tcpTxPackets;

		private Stats() {
		}

		@Override
		public final String toString() {
			return "Stats{" +
					"rxBytes=" + rxBytes +
					", rxPackets=" + rxPackets +
					", txBytes=" + txBytes +
					", txPackets=" + txPackets +
					", tcpRxPackets=" + tcpRxPackets +
					", tcpTxPackets=" + tcpTxPackets +
					'}';
		}
	}

	// Byte and packet counters with their smoothed deltas.
	static final class TransferRate {
		public long rxBytes;
		public long txBytes;
		public long rxPackets;
		public long txPackets;
		public double rxDelta;
		public double txDelta;
		public double smoothedRxDelta;
		public double smoothedTxDelta;
		public long prevRxBytes;
		public long prevTxBytes;
		public long tcpRxPackets;
		public long tcpTxPackets;
		public long prevTcpRxPackets;
		public long prevTcpTxPackets;

		private TransferRate() {
		}

		/**
		 * Raw difference between the last two totals stored by updateSample, unlike the smoothed
		 * fields.
		 */
		public final long getRxDelta() {
			return rxBytes - prevRxBytes;
		}

		public final long getTxDelta() {
			return txBytes - prevTxBytes;
		}
	}

	static final class Baseline {
		long rxBytes;
		long txBytes;
		long rxPackets;
		long txPackets;

		private Baseline() {
		}
	}

	/**
	 * Null until the first fetch; after fetchRssiLinkSpeedAndFrequency it is always set, at worst
	 * to -127.
	 */
	Integer rssi = null;
	Integer linkSpeed = null;
	Context context;
	int sampleCount = 0;
	TransferRate rate;
	Baseline baseline;

	long lastRxBytes;
	long lastTxBytes;

	Stats stats;

	DataReceiver config;

	long lastSampleTime;
	long lastStatsTime;

	private Integer frequency = null;

	/*
	 * Calculate the transmission speed.
	 */
	static void updateSample(long currentRxBytes, long currentTxBytes, long currentTcpRxPackets, long currentTcpTxPackets, TransferRate rate) {
		// Counts and raw deltas are cleared on every call; only the smoothed deltas carry over
		// between samples.
		rate.rxPackets = 0;
		rate.txPackets = 0;
		rate.rxDelta = 0;
		rate.txDelta = 0;

		// Exponential smoothing with weight 0.5: with smoothedRxDelta 1000, stored rxBytes 5000
		// and currentRxBytes 7000, the new value is 0.5*1000 + 0.5*2000 = 1500. On the first call
		// the stored totals are 0, so the whole counter counts as the delta.
		if (rate.rxBytes <= currentRxBytes && rate.txBytes <= currentTxBytes) {
			double alpha = 0.5;
			rate.smoothedRxDelta = alpha * rate.smoothedRxDelta + (1 - alpha) * (currentRxBytes - rate.rxBytes);
			rate.smoothedTxDelta = alpha * rate.smoothedTxDelta + (1 - alpha) * (currentTxBytes - rate.txBytes);
		} else {
			// A counter lower than the stored one, such as after a reset, leaves the smoothed
			// deltas unchanged for this sample.
			rate.rxDelta = 0l;
			rate.txDelta = 0l;
		}

		// The previous totals are kept so getRxDelta and getTxDelta can report the raw change.
		rate.prevRxBytes = rate.rxBytes;
		rate.prevTxBytes = rate.txBytes;
		rate.rxBytes = currentRxBytes;
		rate.txBytes = currentTxBytes;

		rate.prevTcpRxPackets = rate.tcpRxPackets;
		rate.prevTcpTxPackets = rate.tcpTxPackets;
		rate.tcpRxPackets = currentTcpRxPackets;
		rate.tcpTxPackets = currentTcpTxPackets;
	}

	/**
	 * Adds the counters of the given interface, read from xt_qtaguid, to the stats.
	 * The tcp packet counts are set to -1 when the file has no tcp columns.
	 */
	static boolean readIfaceStats(String ifaceName_, Stats stats_) {
		BufferedReader reader = null;
		try {
			// Plain format: interface name followed by rx bytes, rx packets, tx bytes and tx
			// packets.
			Pattern pattern = Pattern.compile("(\\w+)\\s+(\\d+)\\s+(\\d+)\\s+(\\d+)\\s+(\\d+)");
			// Extended format: the same four counters, then column 6 captured as tcp rx packets
			// and column 12 as tcp tx packets, with the columns around them skipped; 17
			// numeric-led fields in all.
			Pattern pattern_new = Pattern.compile("(\\w+)\\s+(\\d+)\\s+(\\d+)\\s+(\\d+)\\s+(\\d+)\\s+\\d+\\s+(\\d+)\\s+\\d+\\s+\\d+\\s+\\d+\\s+\\d+\\s+\\d+\\s+(\\d+)\\s+\\d+\\s+\\d+\\s+\\d+\\s+\\d+");

			reader = new BufferedReader(new InputStreamReader(new FileInputStream(new File("/proc/net/xt_qtaguid/iface_stat_fmt")), "US-ASCII"));

			String line;
			boolean found = false;
			while ((line = reader.readLine()) != null) {
				Matcher matcher_new = pattern_new.matcher(line);
				// lookingAt anchors at the start of the line but allows trailing text; lines
				// matching neither pattern are skipped.
				if (matcher_new.lookingAt() && matcher_new.groupCount() == 7) {
					if (matcher_new.groupCount() == 7) {
						found = true;
					}
					String ifaceName = matcher_new.group(1);
					long rxBytes = Long.parseLong(matcher_new.group(2));
					long rxPackets = Long.parseLong(matcher_new.group(3));
					long txBytes = Long.parseLong(matcher_new.group(4));
					long txPackets = Long.parseLong(matcher_new.group(5));
					long tcpRxPackets = Long.parseLong(matcher_new.group(6));
					long tcpTxPackets = Long.parseLong(matcher_new.group(7));
					// Lines of other interfaces are parsed and dropped; matching values are added
					// to stats_, so a caller wanting fresh totals must pass zeroed Stats.
					if (ifaceName_ != null && ifaceName_.equals(ifaceName)) {
						if (Logger.enabled) {
							Logger.debug(TAG, " wifiStats=" + line);
						}
						stats_.rxBytes += rxBytes;
						stats_.rxPackets += rxPackets;
						stats_.txBytes += txBytes;
						stats_.txPackets += txPackets;
						if (matcher_new.groupCount() == 7) {
							stats_.tcpRxPackets += tcpRxPackets;
							stats_.tcpTxPackets += tcpTxPackets;
						}
					}
					// Skipping the shorter pattern is needed because it also matches the start of
					// an extended line and would add the same counters twice.
					continue;
				}

				Matcher matcher = pattern.matcher(line);
				if (matcher.lookingAt() && matcher.groupCount() == 5) {
					String ifaceName = matcher.group(1);
					long rxBytes = Long.parseLong(matcher.group(2));
					long rxPackets = Long.parseLong(matcher.group(3));
					long txBytes = Long.parseLong(matcher.group(4));
					long txPackets = Long.parseLong(matcher.group(5));
					if (ifaceName_ != null && ifaceName_.equals(ifaceName)) {
						if (Logger.enabled) {
							Logger.debug(TAG, " wifiStats=" + line);
						}
						stats_.rxBytes += rxBytes;
						stats_.rxPackets += rxPackets;
						stats_.txBytes += txBytes;
						stats_.txPackets += txPackets;
					}
				}
			}
			// found is true if any extended line was seen, for any interface; otherwise the tcp
			// counts are marked -1.
			if (!found) {
				stats_.tcpRxPackets = -1;
				stats_.tcpTxPackets = -1;
			}
		} catch (Exception e) {
			// A missing file or a number too large for a long ends here with false, and stats_ may
			// keep sums already added.
			e.printStackTrace();
			return false;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
				}
			}
		}
		// Also true when no line belonged to the requested interface, leaving stats_ unchanged.
		return true;
	}

	final void fetchRssiLinkSpeedAndFrequency() {
		// Expected as newline-separated KEY=VALUE lines; a null result leaves the fields as they
		// were.
		String result = statusSource.getSignalInfo();
		if (result != null) {
			String[] lines = result.split("\n");
			for (String line : lines) {
				// Only the text before the first and second "=" is used; lines without "=" are
				// ignored.
				String[] prop = line.split("=");
				if (prop.length >= 2) {
					try {
						// Unknown keys are ignored, and a non-numeric value keeps the field's
						// previous value.
						if (prop[0].equals("RSSI")) {
							this.rssi = Integer.parseInt(prop[1]);
						} else if (prop[0].equals("LINKSPEED")) {
							this.linkSpeed = Integer.parseInt(prop[1]);
						} else if (prop[0].equals("FREQUENCY")) {
							this.frequency = Integer.parseInt(prop[1]);
						}

					} catch (NumberFormatException nfe) {
						// Intentional fall through
					}
				}
			}
		}


		if (Logger.enabled) {
			Logger.debug(TAG, "fetchRssiLinkSpeedAndFrequencyNative rssi=" + rssi + " linkspeed=" + linkSpeed + " freq=" + frequency);
		}
		// A missing RSSI, or one at or below -127 or at or above 200, is replaced by -127.
		if (rssi == null || rssi <= -127 || rssi >= 200) {
			rssi = -127;
		}
		if ((rssi != null) && (rssi > 0)) {
			// Positive values are shifted down by 256, e.g. 180 becomes -76.
			rssi = rssi - 256;
		}
		if ((frequency != null) && (frequency > 0)) {
			// For example 5180 sets the 5 GHz flag and 2437 the 2.4 GHz flag; a frequency outside
			// both ranges leaves the flags as they were.
			if (frequency > 4900 && frequency < 5900) {
				is24GHz = false;
				is5GHz = true;
			}
			if (frequency > 2400 && frequency < 2500) {
				is24GHz = true;
				is5GHz = false;
			}
		}

	}

	// Sends the new RSSI as a local broadcast.
	final void broadcastRssi(int rssiValue, boolean lowTips) {
		// Receivers read the value from the "newRssi" extra and the flag from "newRssiLowTips".
		Intent intent = new Intent("com.renvenix.second.wifi.RSSI_CHANGED");
		intent.putExtra("newRssi", rssiValue);
		intent.putExtra("newRssiLowTips", lowTips);
		// LocalBroadcastManager delivers only to receivers registered with it in this app's
		// process.
		android.support.v4.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
}
