/*
 * Runs a sample session against the library: it starts the engine, creates a profile, accepts a
 * conversation, sends two messages, reads one back by index, by ID and by content hash, and prints
 * an EnhancedMessage. It then shuts down and prints each event still queued on the app bus.
 */
import jaltenix.EnhancedMessage;
import jaltenix.Jaltenix;

// Drives the library as an app would: start, a profile, a conversation, two messages, an EnhancedMessage.
public class Example {
	public static void main(String[] args) {
		System.out.println("start: " + Jaltenix.startJaltenix("app", "tor"));
		Jaltenix.createProfile("alice", "secret");
		Jaltenix.importBundle("alice", "bob-bundle");
		Jaltenix.acceptConversation("alice", 1);
		Jaltenix.sendMessage("alice", 1, "hello bob");
		Jaltenix.sendMessage("alice", 1, "see you");
		String first = Jaltenix.getMessage("alice", 1, 0);
		System.out.println("by index: " + first);
		System.out.println("by ID: " + Jaltenix.getMessageByID("alice", 1, 1));
		// Captures the ContentHash value from the message's JSON; if the pattern does not match,
		// replaceAll returns the whole string unchanged.
		String hash = first.replaceAll(".*\"ContentHash\":\"(\\w+)\".*", "$1");
		System.out.println("by hash: " + Jaltenix.getMessagesByContentHash("alice", 1, hash));
		EnhancedMessage message = new EnhancedMessage();
		message.setID(7);
		message.setContactImage("bob.png");
		System.out.println("enhanced: " + message);
		Jaltenix.shutdownJaltenix();
		// An empty string from getAppBusEvent marks an empty bus, which ends the loop.
		for (String event; !(event = Jaltenix.getAppBusEvent()).isEmpty(); )
			System.out.println("event: " + event);
	}
}
