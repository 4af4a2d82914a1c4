/*
 * Runs the license check for a diagnostic connector. init stores the context, software info,
 * directory name and callback; start then shows a loading dialog and hands requestLicense to a
 * pool thread. requestLicense resets the device, switches it into download mode, takes a license
 * from a local file or the server, writes it to the device and checks the reply. It then saves the
 * returned data back to the file and fetches a second license (dlicense) from the server. Failures
 * reach the MessageHandler built with this object as numbered messages that show error dialogs,
 * and success is posted as a runnable that calls onSuccess, so init must come before start.
 */
package com.renvenix.easydiag.license;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.golo3.thread.ThreadPoolManager;
import com.renvenix.physics.DataReceiver;
import com.renvenix.physics.connection.SocketConnectionInfo;
import com.renvenix.physics.entity.CommandResponse;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.physics.log.DeviceUtils;
import com.renvenix.physics.log.Logger;
import com.renvenix.physics.protocol.command.CommandFactory;
import com.renvenix.physics.protocol.command.CommandParser;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.module.systemcode.model.SoftInfo;
import com.renvenix.x431pro.utils.ApkBitUtils;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

public class DiagnoseLicenseLogic {

	/**
	 * These values become Message.what for handler. MessageHandler switches on the same literal
	 * numbers, so renumbering one means changing the matching case there.
	 */
	private final int msgSeFailed = 0;
	private final int msgLicenseFailed = 1;
	private final int msgLicenseCodeFailed = 5;
	private final int msgControlFailed = 2;
	private final int msgControlCodeFailed = 3;
	// 向VCI设置相关信息失败 msgSetControlFailed
	private final int msgSetControlFailed = 4;
	private final int msgSetControlCodeFailed = 6;
	private final int msgDlicenseCodeFailed = 7;
	private final int msgLicenseFail = 8;
	private final int msgDlicenseFail = 9;
	private final int msgResetFailed = 10;
	private final int msgDisconnected = 11;

	/**
	 * 复位接头并跳入download, 获取license后写入接头验证, 再请求dlicense
	 */
	final void requestLicense(final boolean useLocal, final LicenseManager licenseManager) {
		// Blocks for several seconds with sleeps and device round trips, which is why it runs on
		// the pool thread from start. Paths end by sending a message or runnable to handler, or by
		// calling this method again.
		SocketConnectionInfo socketConnectionInfo = DataReceiver.getInstance().device;
		Logger.error("LicenseCheck", "startLicense enter,device=" + socketConnectionInfo);

		if (socketConnectionInfo == null) {
			Message mMessage=handler.obtainMessage(msgDisconnected,0,0);
			handler.sendMessage(mMessage);
			return;
		}
		// A failed reset stops the check here with msgResetFailed, before any download or license
		// step.
		boolean reset = DeviceUtils.resetDevice(DataReceiver.getInstance().device);
		if (!reset) {
			Logger.error("LicenseCheck", "接头复位失败");
			Logger.error("LicenseCheck", "startLicense enter,reset=" + reset);
			handler.obtainMessage(msgResetFailed).sendToTarget();

			return;
		}

		// Gives the reset device time before the connection is read again below.
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		Logger.error("LicenseCheck", "开始跳入download");
		// Read again after the pause; a null connection at this point is reported as
		// msgSetControlFailed rather than msgDisconnected.
		socketConnectionInfo = DataReceiver.getInstance().device;
		if (socketConnectionInfo == null) {
			Message mMessage=handler.obtainMessage(msgSetControlFailed,0,0);
			handler.sendMessage(mMessage);
			return;
		}

		// 发送跳入download指令, 无应答时最多重试3次
		Boolean jump = Boolean.FALSE;
		Boolean counterRenewed = Boolean.FALSE;
		byte[] sendOrder = CommandFactory.getInstance().buildDownloadCommand();
		if (Logger.enabled)
			Logger.debug("DownloadBinUp", "DownloadBinUpdate.download2111.sendOrder = " + ByteHexHelper.bytesToHex(sendOrder));
		if (sendOrder.length > 0) {
			int retry = 0;
			// Up to 3 sends per command. An empty reply costs one try, and the first invalid reply
			// rebuilds the command and restarts the count. Later invalid replies cost one try, and
			// a valid reply ends the loop. For example, empty, empty, invalid, then three empties
			// makes 6 sends.
			while (retry < 3) {
				DeviceUtils.sendCommand(sendOrder, socketConnectionInfo);
				String backOrder = socketConnectionInfo.readResponse();
				if (TextUtils.isEmpty(backOrder)) {
					retry++;
					continue;
				}
				if (Logger.enabled)
					Logger.debug("DownloadBinUp", "DownloadBinUpdate.download2111().backOrder = " + backOrder);
				byte[] backBytes = ByteHexHelper.hexToBytes(backOrder);
				CommandParser parser = CommandFactory.getParser();
				CommandResponse response = parser.parse(sendOrder, backBytes);
				if (!response.valid) {
					if (!counterRenewed) {
						// 应答校验失败时生成新计数器的指令, 重新计数重试
						sendOrder = CommandFactory.getInstance().buildDownloadCommand();
						counterRenewed = Boolean.TRUE;
						if (Logger.enabled)
							Logger.debug("DownloadBinUp", "DownloadBinUpdate.download2111(). generate NewCounter sendOrder  = " + ByteHexHelper.bytesToHex(sendOrder));
						retry = 0;
						continue;
					}
					retry++;
					continue;
				}
				jump = parser.checkResponse(response);
				break;
			}
			if (Logger.enabled)
				Logger.debug("DownloadBinUp", "DownloadBinUpdate.download2111().deviceinfo = " + jump);
		}
		// The jump result is only logged; the license request below runs whether or not the device
		// entered download mode.
		if (jump) {
			if (Logger.enabled) {
				Logger.error("LicenseCheck", "成功跳入download");
			}
		} else {
			Logger.error("LicenseCheck", "跳入download失败");
		}
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		LicenseResponse licenseNetResponseData = null;
		try {
			final String path = this.path;
			final String diagsoftversion = this.softInfo.getSoftVersion();
			final String packageid = this.softInfo.getSoftPackageid();
			final String serialNo = SettingsStore.getInstance(licenseManager.context).get("serialNo");

			Logger.error("LicenseCheck", "path=" + path + " ,softPackId=" + packageid);
			Logger.error("LicenseCheck", "开始请求license");

			String path2 = PathUtils.getSoftwarePath(licenseManager.context) + "/" + path + "/lx";
			String loc_license = LicenseManager.readFileEncoded(path2);
			// The local file is used only when useLocal is set. The rerun after a rejected local
			// license passes false to go straight to the server.
			if (loc_license != null && useLocal) {
				Logger.error("LicenseCheck", "使用本地离线license");

				// The first two hex characters hold the remaining use count and the rest is the
				// license data. For example, a file read as "03AB12" gives num 3 and data "AB12".
				String useNumStr = (loc_license.substring(0, 2));
				int num = ByteHexHelper.hexToInt(useNumStr);
				// A count of zero falls back to the server download even though the file exists.
				if (num == 0) {
					Logger.error("LicenseCheck", "本地离线使用次数为0 重新请求");

					licenseNetResponseData = licenseManager.downloadLicense(serialNo, path, diagsoftversion, packageid);
				} else {
					LicenseResponse licenseResult11 = new LicenseResponse();
					licenseResult11.setCode(0);
					licenseResult11.useNum = num;
					licenseResult11.setData(loc_license.substring(2, loc_license.length()));
					// isLocal lets a rejected device check retry with a server license instead of
					// showing an error.
					licenseResult11.isLocal = true;
					licenseNetResponseData = licenseResult11;
					Logger.error("LicenseCheck", "离线license=" + licenseResult11.getData());
				}
			} else {
				Logger.error("LicenseCheck", "开始请求服务器license");
				licenseNetResponseData = licenseManager.downloadLicense(serialNo, path, diagsoftversion, packageid);
				Logger.error("LicenseCheck", "服务器license=" + licenseNetResponseData.getData());
			}

			final LicenseResponse licenseResult = licenseNetResponseData;

			if (licenseResult != null && licenseResult.getCode() == 0) {

				final String license = licenseResult.getData();
				if (license != null) {

					Logger.error("LicenseCheck", "license= " + license);
					// Frame written to the device: a 4-byte big-endian length, then the license
					// bytes. For example, license "AABBCC" gives 00 00 00 03 AA BB CC.
					byte[] licenseBytes = ByteHexHelper.hexToBytes(license);
					byte[] licenseData = new byte[4 + licenseBytes.length];
					byte[] length = intToBytes(licenseBytes.length);
					System.arraycopy(length, 0, licenseData, 0, 4);
					System.arraycopy(licenseBytes, 0, licenseData, 4, licenseBytes.length);
					SocketConnectionInfo socketConnectionInfo1 = DataReceiver.getInstance().device;
					// The connection is checked once more before the write; null reports
					// msgSetControlFailed.
					if (socketConnectionInfo1 == null) {
						Message mMessage=handler.obtainMessage(msgSetControlFailed,0,0);
						handler.sendMessage(mMessage);
						return;
					}
					/* SE密钥认证 */
					byte[] key = {0x21, 0x18, 0x02};
					byte[] authKey = CommandFactory.getInstance().buildCommand(key, licenseData);
					byte[] seSecurityAuthenticationRequest = DeviceUtils.sendAndReceive(DataReceiver.getInstance().device, authKey);

					if (Logger.enabled)
						Logger.debug("DownloadBinUp", "seSecurityAuthenticationRequest =" + ByteHexHelper.bytesToHex(seSecurityAuthenticationRequest));

					byte[] getSEInformation = null;
					// The reply's first byte is dropped and the rest is checked below. A null or
					// empty reply leaves getSEInformation null, which ends in msgSetControlFailed.
					if (seSecurityAuthenticationRequest != null && seSecurityAuthenticationRequest.length > 0) {
						getSEInformation = new byte[seSecurityAuthenticationRequest.length - 1];
						System.arraycopy(seSecurityAuthenticationRequest, 1, getSEInformation, 0, seSecurityAuthenticationRequest.length - 1);

						if (Logger.enabled)
							Logger.debug("DownloadBinUp", "getSEInformation =" + ByteHexHelper.bytesToHex(getSEInformation));
					}

					if (getSEInformation != null) {
						Logger.error("LicenseCheck", "license验证返回=" + ByteHexHelper.bytesToHex(getSEInformation));
						// 不足100长度 验证失败
						if (getSEInformation.length < 100) {
							// A rejected local license starts a full rerun with useLocal false.
							// That rerun resets the device and jumps into download again before
							// asking the server.
							if (licenseResult.isLocal) {
								Logger.error("LicenseCheck", "本地验证失败重新请求服务器License");
								com.orhanobut.logger.g.a("本地验证失败重新请求服务器License");
								requestLicense(false, licenseManager);
								return;
							}
							Logger.error("LicenseCheck", "在线license验证失败");
							// arg1 carries the first reply byte as a signed value, which the
							// dialog shows as the error code.
							Message msg = handler.obtainMessage(msgSetControlCodeFailed, (int) getSEInformation[0], 0);
							handler.sendMessage(msg);
						} else {
							// Accepted reply layout: byte 0 is the use count, bytes 1-2 are a
							// big-endian data length, then the data follows. For example, 05 00 64
							// followed by 100 bytes gives num 5 and length 100, which fits the 100
							// bytes available.
							byte error = getSEInformation[0];
							int num = ByteHexHelper.byteToInt(error);
							Logger.error("LicenseCheck", "使用次数" + num);
							com.orhanobut.logger.g.a("使用次数" + num);

							byte[] length2 = new byte[]{getSEInformation[1], getSEInformation[2]};
							int int1 = bytesToInt(length2);
							// A declared length larger than the bytes actually present aborts with
							// msgSetControlFailed before any copy.
							if (int1 > getSEInformation.length - 3) {
								Logger.error("LicenseCheck", "license数据长度错误 length=" + int1 + " ,available=" + (getSEInformation.length - 3));
								handler.obtainMessage(msgSetControlFailed).sendToTarget();
								return;
							}
							// Saved layout is one count byte followed by the data, the same
							// count-then-data order the local read above splits apart.
							byte[] saveData = new byte[int1 + 1];
							System.arraycopy(getSEInformation, 3, saveData, 1, int1);
							// 拼上一位次数
							saveData[0] = ByteHexHelper.intToByte(num);
							boolean isSave = LicenseManager.saveBytes(saveData, PathUtils.getSoftwarePath(context) + this.path, "lx");
							// A failed save is only logged; the flow still goes on to the dlicense
							// request.
							Logger.error("LicenseCheck", "刷新license数据" + (isSave ? "成功" : "失败"));
							com.orhanobut.logger.g.a("刷新license数据" + (isSave ? "成功" : "失败"));

							String softid = softInfo.getSoftPackageid();
							// Builds that are not 32-bit ask for the package id with an "_SF"
							// suffix, so "PKG" becomes "PKG_SF".
							if (!ApkBitUtils.getApkBit().equals("32")) {
								softid = softInfo.getSoftPackageid() + "_SF";
							}
							LicenseResponse dLicenseResult = licenseManager.downloadDLicense(path, diagsoftversion, softid);
							if (dLicenseResult != null && dLicenseResult.getCode() == 0) {
								// Success is posted to handler so that onSuccess runs on the
								// handler's thread rather than on this worker.
								handler.post(new LicenseSuccessRunnable(this));
							} else {
								Logger.error("LicenseCheck", "没有dlicense ");
								handler.obtainMessage(msgDlicenseFail).sendToTarget();
							}
						}
					} else {
						Message msg = handler.obtainMessage(msgSetControlFailed, getSEInformation);
						handler.sendMessage(msg);
					}

				} else {
					// Reached when the response code is 0 but it carries no license data.
					handler.obtainMessage(msgLicenseFail).sendToTarget();
				}
			} else {
				Logger.error("LicenseCheck", "服务器请求失败");
				Message msg = null;
				if (licenseResult != null) {
					int code = licenseResult.getCode();
					Logger.error("LicenseCheck", "服务器请求失败-code=" + code);
					// arg1 is the server's code here, or -2 when no response object came back.
					msg = handler.obtainMessage(msgControlCodeFailed, code, 0);
				} else {
					Logger.error("LicenseCheck", "服务器请求失败-licenseNetResponseData = null");
					int code = -2;
					msg = handler.obtainMessage(msgControlCodeFailed, code, 0);
				}
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			// Any exception in the license steps ends as msgControlCodeFailed with code -2, the
			// same code used for a missing response.
			e.printStackTrace();
			Message msg = handler.obtainMessage(msgControlCodeFailed, -2, 0);
			handler.sendMessage(msg);
			Logger.error("LicenseCheck", "服务器请求异常-e=" + e.getMessage());
		}
	}




	/**
	 * Reads b[0] and b[1] as an unsigned big-endian 16-bit value and ignores any later bytes. For
	 * example, {0x01, 0x2C} gives 300.
	 */
	private static int bytesToInt(byte[] b) {
		int int1 = 0;
		int byteNum = (2) * 8;// 一个byte 8 位
		for (int ix = 0; ix < 2; ++ix) {
			int offset = byteNum - (ix + 1) * 8;
			int1 |= (b[ix] & 0xff) << offset; // 和0xff进行与操作
		}
		return int1;
	}
	// 转为4字节, 高位在前
	private static byte[] intToBytes(int i) {
		// Fills abyte0 low byte first, shifting 8 bits at a time, then reverses it into ret. For
		// example, 300 gives 00 00 01 2C.
		byte[] abyte0 = new byte[4];
		abyte0[0] = (byte) (0xff & i);
		for (int index = 1; index < 4; index++) {
			i = i >> 8;
			abyte0[index] = (byte) (0xff & i);
		}
		byte[] ret = new byte[4];
		for (int j = 3; j >= 0; j--) {
			ret[j] = abyte0[3 - j];
		}
		return ret;
	}

	public final void start() {
		// The loading dialog is shown on the calling thread, and the check then runs on a pool
		// thread obtained with this class's name. Error dialogs dismiss this loading dialog.
		LoadingDialog.show(context, context.getString(R.string.common_loading_tips), true);
		ThreadPoolManager.getInstance(getClass().getName()).execute(new InitRunnable(this));
	}

	/**
	 * Read by MessageHandler to build dialogs. callback below is read by ClickListener and
	 * LicenseSuccessRunnable through their owner field.
	 */
	Context context;

	private SoftInfo softInfo;
	private String path;
	Callback2 callback;
	/**
	 * The no-argument Handler constructor binds to the Looper of the thread that creates this
	 * object, so handleMessage and its dialogs run on that thread.
	 */
	private Handler handler = new MessageHandler(this);

	/**
	 * onSuccess follows a successful dlicense download; onFailure follows the user confirming any
	 * error dialog.
	 */
	public interface Callback2 {

		void onSuccess();

		void onFailure();

	}

	/**
	 * Stores state only. sn becomes path: the directory under the software path that holds the
	 * local license file, and the value passed as path to both license downloads.
	 */
	public final void init(final Context context, String sn, final SoftInfo softinfo, Callback2 callback) {
		if (Logger.enabled) {
			Logger.debug(logTag, "CarGeniusDiagnoseEdgeLogic diagnoseInit");
		}
		this.context = context;
		this.softInfo = softinfo;
		this.path = sn;
		this.callback = callback;
	}




	private static final String logTag = "a";
}
