package com.renvenix.x431pro.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.easydiag.base.ContainerOldActivity;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.im.chat.MessageStore;
import com.renvenix.im.IMActivity;
import com.renvenix.im.service.ConnectionManager;
import com.renvenix.socket.SocketClient;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.utils.PathUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import message.model.ChatMessage;
import message.model.ChatRoom;
import standin.ImServer;

/**
 * Two users chat through the IM server stand-in: the other user's message, sent while the app's
 * user is offline, reaches the chat page once it opens, and the reply reaches the other user; a
 * report or a voice recording goes over as a shared file's address, and a file the other user
 * sends is fetched. The other user talks through the app's own socket client.
 */
@RunWith(RobolectricTestRunner.class)
public class ImChatTest extends GridHomeTestBase {
	private ImServer im;

	@After
	public void stopIm() throws Exception {
		im.close();
	}

	@Test
	public void messagesReachAnOfflineUserAndTheReplyComesBack() throws Exception {
		registerAccount("ann@mail.test", "secret12");
		registerAccount("bob@mail.test", "secret34");
		im = new ImServer(server).start();
		SettingsStore.getInstance(app).put(ConnectionManager.KEY_IM_ADDRESS, im.address());
		List<String> bobGot = new CopyOnWriteArrayList<>();
		SocketClient bobClient = imUser(im, "bob@mail.test", "secret34", bobGot);
		String bob = server.account("bob@mail.test").get("user_id");

		startGridHome();
		signIn("ann@mail.test", "secret12");
		String ann = SettingsStore.getInstance(app).getString("user_id", "");
		bobClient.sendText(new JSONObject().put("type", "chat").put("to", ann).put("content", "Your car is ready").toString());

		install(512);
		tap(page(), 512);
		Activity chat = page();
		assertTrue(chat instanceof IMActivity);
		ListView messages = chat.findViewById(R.id.im_messages);
		waitFor(() -> messages.getAdapter().getCount() == 1);
		assertEquals(bob + ": Your car is ready", messages.getAdapter().getItem(0));

		type(chat.getWindow().getDecorView(), R.id.im_input, "Thanks, on my way");
		click(chat.getWindow().getDecorView(), R.id.im_send);
		waitFor(() -> bobGot.size() == 1);
		JSONObject reply = new JSONObject(bobGot.get(0));
		assertEquals(ann, reply.getString("from"));
		assertEquals("Thanks, on my way", reply.getString("content"));
		assertEquals(app.getString(R.string.im_me) + ": Thanks, on my way", messages.getAdapter().getItem(1));

		// With no recipient the typed text stays.
		type(chat.getWindow().getDecorView(), R.id.im_to, "");
		type(chat.getWindow().getDecorView(), R.id.im_input, "Still there?");
		click(chat.getWindow().getDecorView(), R.id.im_send);
		assertEquals("Still there?", ((TextView) chat.findViewById(R.id.im_input)).getText().toString());
		type(chat.getWindow().getDecorView(), R.id.im_to, bob);

		// A report sent in the chat: shared, and its address sent with its name.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File report = new File(PathUtils.getStorageRoot(app) + "/cnlaunch/X431PROMINI/images/brakes.pdf");
		report.getParentFile().mkdirs();
		Files.write(report.toPath(), "%PDF brakes".getBytes());
		click(chat.getWindow().getDecorView(), R.id.im_report);
		Intent pick = shadowOf(app).getNextStartedActivity();
		Activity reports = Robolectric.buildActivity(ContainerOldActivity.class, pick).setup().get();
		ListView files = reports.findViewById(R.id.list_report_file);
		files.performItemClick(files.getAdapter().getView(0, null, files), 0, 0);
		shadowOf(chat).receiveResult(pick, shadowOf(reports).getResultCode(), shadowOf(reports).getResultIntent());
		waitFor(() -> bobGot.size() == 2);
		JSONObject sent = new JSONObject(bobGot.get(1));
		assertEquals("brakes.pdf", sent.getJSONObject("extra").getString("file"));
		assertEquals("%PDF brakes", new String(server.sharedFiles.get(sent.getString("content"))));

		// A voice recording goes over the same way.
		click(chat.getWindow().getDecorView(), R.id.im_voice);
		click(chat.getWindow().getDecorView(), R.id.im_voice);
		waitFor(() -> bobGot.size() == 3);
		assertTrue(server.sharedFiles.containsKey(new JSONObject(bobGot.get(2)).getString("content")));

		// A file the other user sends is fetched into the chat's folder.
		server.sharedFiles.put(server.url() + "/share/tyres.jpg", "JPEG tyres".getBytes());
		bobClient.sendText(new JSONObject().put("type", "chat").put("to", ann).put("content", server.url() + "/share/tyres.jpg")
				.put("extra", new JSONObject().put("file", "tyres.jpg")).toString());
		waitFor(() -> {
			List<ChatMessage> got = MessageStore.getInstance(app).loadMessages(new ChatRoom(bob), 0L);
			return !got.isEmpty() && got.get(0).getStatus() == ChatMessage.STATUS_SENT && got.get(0).getExtra().has("thumbPath");
		});
		ChatMessage tyres = MessageStore.getInstance(app).loadMessages(new ChatRoom(bob), 0L).get(0);
		assertEquals("JPEG tyres", new String(Files.readAllBytes(new File(tyres.getExtra().getString("thumbPath")).toPath())));
		bobClient.close();
	}
}
