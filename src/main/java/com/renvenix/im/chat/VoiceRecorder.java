/*
 * Records microphone audio into an AMR narrow-band file and reports a 0/1 state to one listener.
 * startRecording creates the file, configures and starts a MediaRecorder and moves to state 1;
 * stopRecording stops and releases it, works out the length in whole seconds and returns the file
 * in state 0. The recorder and output file fields carry a recording from the first call to the
 * second.
 */
package com.renvenix.im.chat;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.widget.Toast;

import com.renvenix.x431.DiagunIV.R;

import message.storage.FileStorage;
import message.util.Logger;

import java.io.File;
import java.io.IOException;

/**
 * 录音器
 *
 */


public final class VoiceRecorder{

	public interface RecorderListener{
		void onStateChanged(int state);
	}

	public RecorderListener listener = null;

	/**
	 * Notifies the listener only when the value actually changes, so repeated calls with the same
	 * state stay silent.
	 */
	private void setState(int value) {
		if(value == state)
		{
			return;
		}
		state = value;	
		notifyState(state);
	}

	private void notifyState(int state) {
		if (this.listener != null) {
			this.listener.onStateChanged(state);
		}
	}
		
	/** 录音状态 */
	public int state = 0;

	/** 是否正在录音 */
	private boolean started = false;

	/** 采样册率 */
	@SuppressWarnings("unused")
	private int sampleRate = 8000;

	/** 声道数目 */
	@SuppressWarnings("unused")
	private int channelConfig = AudioFormat.CHANNEL_IN_STEREO;

	/** 采样位数 */
	@SuppressWarnings("unused")
	private int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

	/** 缓存大小 */
	@SuppressWarnings("unused")
	private int bufferSize = 1024;
	/** 录制开始时间 */
	long startTime = 0;
	/** 录制时长 */
	int durationSeconds = 0;
	/** 声音文件 */
	File outPutFile = null;
	/** 录音引擎 */
	public MediaRecorder recorder = null;
	
	AudioRecord audioRecord = null;
	
	/**
	 * 停止录制
	 * @return 声音文件
	 */

    public final File stopRecording() {
		// Returns null when no recording is running, such as a second stop or a start that failed.
		if (null == recorder){
			return null;
		}
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			// A failed stop deletes the partial file and drops the reference to it.
			if (outPutFile != null) {
				outPutFile.delete();
			}
			outPutFile = null;
			durationSeconds = 0;
			setState(0);
		}finally {
			// Runs whether or not stop succeeded, clearing the recorder so a later stop returns
			// null.
			recorder.release();
			recorder = null;
		}
		long endTime = System.currentTimeMillis();
		@SuppressWarnings("unused")
		long currentTime = (endTime - startTime)/1000;
		// Integer division truncates, so 2999 ms since start gives 2 seconds.
		durationSeconds = (int) currentTime;
		Logger.log("hsy", "RecorderHelper  录制时间 = "+ durationSeconds+ "\n");
		setState(0);
		return outPutFile;
	}

	/**
	 * 开始录制
	 */
    public final void startRecording(Context context) {
		// The file name is the current time in milliseconds; on failure a toast says there is no
		// storage and state stays unchanged.
		outPutFile = FileStorage.createFile("/voice", String.valueOf(System.currentTimeMillis()));

		if (null == outPutFile) {
			Toast.makeText(
					context,
					context.getResources()
							.getString(R.string.notSdCard), 1000).show();
			return;
		}
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(outPutFile.getPath());
		// If prepare or start fails, the file is deleted, the recorder is reset, released and
		// cleared, and state stays as it was.
		try {
			recorder.prepare();
		} catch (IOException e) {
			outPutFile.delete();
			outPutFile = null;
			recorder.reset();
			recorder.release();
			recorder = null;
			return;
		}
		try {
			recorder.start();
		} catch (RuntimeException e) {
			AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			if (audioManager.getMode() != AudioManager.MODE_IN_CALL)
			audioManager.getMode();
			outPutFile.delete();
			outPutFile = null;
			recorder.reset();
			recorder.release();
			recorder = null;
			return;
		}
		// The start time is taken only after a successful start, so stopRecording measures from
		// the moment recording began.
		startTime = System.currentTimeMillis();
		setState(1);
	}

}
