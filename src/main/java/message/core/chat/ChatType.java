package message.core.chat;

/**
 * Kind of chat: with one friend or in a group.
 */
public enum ChatType {
	single, group
}
