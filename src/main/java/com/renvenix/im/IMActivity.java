package com.renvenix.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renvenix.easydiag.base.ContainerOldActivity;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.framework.utils.ToastUtils;
import com.renvenix.im.chat.MessageStore;
import com.renvenix.im.chat.VoiceRecorder;
import com.renvenix.im.db.ChatDatabase;
import com.renvenix.im.event.ImEventListener;
import com.renvenix.im.service.ConnectionManager;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.golo.function.ReportFileFragment;
import com.renvenix.x431pro.module.base.ActionListener;
import com.renvenix.x431pro.module.report.action.ShareReportAction;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import message.core.chat.ChatType;
import message.model.ChatMessage;
import message.model.ChatRoom;

/**
 * The chat page (messages with friends and remote helpers): the recent chats, the messages of the
 * chat picked (or of the user id typed), newest last, and a message, a report (ReportFileFragment)
 * or a voice recording (VoiceRecorder) to send to it. Opening the
 * page connects to the IM server (ConnectionManager) and marks the messages read; messages that
 * arrive show at once (ImManager, 40028).
 */
public class IMActivity extends BaseActivity implements ImEventListener {
	private static final int REQUEST_REPORT = 1;
	private final VoiceRecorder recorder = new VoiceRecorder();
	private final List<String[]> rooms = new ArrayList<String[]>();
	private ArrayAdapter<String> roomRows;
	private ArrayAdapter<String> messageRows;
	private EditText toView;
	private EditText inputView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout page = new LinearLayout(this);
		page.setOrientation(LinearLayout.VERTICAL);
		ListView roomList = new ListView(this);
		roomList.setId(R.id.im_rooms);
		roomRows = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		roomList.setAdapter(roomRows);
		roomList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				toView.setText(rooms.get(position)[0]);
				showMessages();
			}
		});
		page.addView(roomList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		toView = new EditText(this);
		toView.setId(R.id.im_to);
		toView.setHint(R.string.im_to_hint);
		page.addView(toView);
		ListView messageList = new ListView(this);
		messageList.setId(R.id.im_messages);
		messageRows = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		messageList.setAdapter(messageRows);
		page.addView(messageList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 2));
		LinearLayout inputRow = new LinearLayout(this);
		inputView = new EditText(this);
		inputView.setId(R.id.im_input);
		inputRow.addView(inputView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		Button send = new Button(this);
		send.setId(R.id.im_send);
		send.setText(R.string.im_send);
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});
		inputRow.addView(send);
		Button report = new Button(this);
		report.setId(R.id.im_report);
		report.setText(R.string.my_report);
		report.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ReportFileFragment returns the picked report's path ("file").
				startActivityForResult(new Intent(IMActivity.this, ContainerOldActivity.class)
						.putExtra("fragment", ReportFileFragment.class.getName()), REQUEST_REPORT);
			}
		});
		inputRow.addView(report);
		final Button voice = new Button(this);
		voice.setId(R.id.im_voice);
		voice.setText(R.string.im_voice);
		voice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A first tap records, the next one stops and sends the recording.
				if (recorder.state == 0) {
					recorder.startRecording(IMActivity.this);
				} else {
					File recording = recorder.stopRecording();
					if (recording != null) {
						sendFile(recording.getPath());
					}
				}
			}
		});
		inputRow.addView(voice);
		page.addView(inputRow);
		setContentView(page);
		setTitle(R.string.home_teamviewer_text);
		ImManager.getInstance(this).addListener(this);
		ConnectionManager.getInstance().connect();
		refresh();
	}

	@Override
	public void onDestroy() {
		ImManager.getInstance(this).removeListener(this);
		if (recorder.state != 0) {
			recorder.stopRecording();
		}
		super.onDestroy();
	}

	@Override
	public void onImEvent(int state) {
		if (state == ConnectionManager.EVENT_MESSAGE) {
			refresh();
		}
	}

	/** Shows the recent chats and the picked one's messages, which are now read. */
	private void refresh() {
		SettingsStore.getInstance(this).putInt(ImMessageRegistry.KEY_UNREAD_COUNT, 0);
		sendBroadcast(new Intent("mineMessageNumChanged"));
		rooms.clear();
		rooms.addAll(ChatDatabase.getInstance(this).getRecentChats());
		roomRows.clear();
		for (String[] room : rooms) {
			roomRows.add(room[0] + ": " + room[1]);
		}
		if (toView.getText().length() == 0 && !rooms.isEmpty()) {
			toView.setText(rooms.get(0)[0]);
		}
		showMessages();
	}

	private void showMessages() {
		messageRows.clear();
		String me = SettingsStore.getInstance(this).getString("user_id", "");
		List<ChatMessage> messages = MessageStore.getInstance(this).loadMessages(new ChatRoom(toView.getText().toString()), 0L);
		Collections.reverse(messages);
		for (ChatMessage message : messages) {
			// A file message shows the file's name.
			String text = message.getExtra().optString("file", message.content);
			messageRows.add((me.equals(message.userId) ? getString(R.string.im_me) : message.userId) + ": " + text
					+ (message.status == ChatMessage.STATUS_FAILED ? " " + getString(R.string.im_failed) : ""));
		}
	}

	/**
	 * The picked report is shared (ShareReportAction.uploadFile) and its address sent as a file
	 * message to the user id typed.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_REPORT || resultCode != RESULT_OK || data == null || data.getStringExtra("file") == null) {
			return;
		}
		sendFile(data.getStringExtra("file"));
	}

	/** Shares the file and sends its address as a file message with its name. */
	private void sendFile(final String file) {
		new ShareReportAction(this).uploadFile(file, new ActionListener() {
			@Override
			public void onSuccess(Bundle result) {
				String url = result == null ? null : result.getString("reportUrl");
				if (url != null) {
					send(url, new File(file).getName());
				}
			}

			@Override
			public void onFailure(int code) {
				ToastUtils.showToast(IMActivity.this, R.string.share_failed);
			}
		});
	}

	/** Stores the typed message for the user id and sends it. */
	private void send() {
		String text = inputView.getText().toString().trim();
		// Kept until it is sent: with no recipient it stays typed.
		if (!text.isEmpty() && send(text, null)) {
			inputView.setText("");
		}
	}

	/**
	 * Stores the message (a file's address when file names it) for the user id and sends it;
	 * false when no user id is set.
	 */
	private boolean send(String text, String file) {
		String to = toView.getText().toString().trim();
		if (to.isEmpty()) {
			return false;
		}
		ChatMessage message = new ChatMessage();
		if (file != null) {
			try {
				message.putExtra("file", file);
			} catch (org.json.JSONException e) {
				e.printStackTrace();
			}
		}
		message.roomId = to;
		message.type = ChatType.single.name();
		message.userId = SettingsStore.getInstance(this).getString("user_id", "");
		message.content = text;
		message.time = System.currentTimeMillis();
		MessageStore.getInstance(this).saveMessage(message);
		ConnectionManager.getInstance().send(message);
		refresh();
		return true;
	}
}
