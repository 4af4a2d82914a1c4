package message.model;

/**
 * A chat room (one friend or one group), named by its id.
 */
public class ChatRoom {
	public String id;

	public ChatRoom(String id) {
		this.id = id;
	}
}
