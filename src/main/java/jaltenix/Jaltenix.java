/*
 * Declares the static native interface used to drive profiles, conversations, groups, servers,
 * file transfers and app events, mostly keyed by a profile onion string plus numeric conversation
 * handles or IDs. Class initialization loads the native library through Seq and then runs _init
 * once, so any bound class that calls touch has this package ready before its own native calls.
 * Four lookups return their results as Strings, startJaltenix is the only call returning a long,
 * and the rest return nothing.
 */
package jaltenix;

import go.Seq;

/**
 * Static entry points into the native Jaltenix library; the class has no fields, so every call below
 * works entirely on the native side.
 */
public abstract class Jaltenix {
	static {
		// The library has to be loaded here because _init is itself native and could not be linked
		// before that.
		Seq.touch(); // for loading the native library
		_init();
	}
	
	/**
	 * Together with abstract, this private constructor leaves the class with no instances.
	 */
	private Jaltenix() {} // uninstantiable
	
	// touch is called from other bound packages to initialize this package
	public static void touch() {}
	
	private static native void _init();
	
	public static native void acceptConversation(java.lang.String profileOnion, long conversationID) ;
	public static native void archiveConversation(java.lang.String profileOnion, long conversationHandle) ;
	public static native void blockContact(java.lang.String profileOnion, long conversationID) ;
	/**
	 * The new password is passed twice, and nothing on the Java side compares the two copies.
	 */
	public static native void changePassword(java.lang.String profileOnion, java.lang.String password, java.lang.String newPassword, java.lang.String newPasswordAgain) ;
	public static native void checkDownloadStatus(java.lang.String fileKey, java.lang.String serializedMessage) ;

	public static native void createGroup(java.lang.String profileOnion, java.lang.String groupServer, java.lang.String groupName) ;
	public static native void createProfile(java.lang.String name, java.lang.String password) ;
	public static native void createServer(java.lang.String name, java.lang.String password, boolean autostart) ;
	public static native void deleteContact(java.lang.String profileOnion, long conversationID) ;
	public static native void deleteProfile(java.lang.String onion, java.lang.String currentPassword) ;
	public static native void deleteServer(java.lang.String onion, java.lang.String currentPassword) ;
	public static native void destroyServers() ;
	public static native void downloadFile(java.lang.String profileOnion, long conversationHandle, java.lang.String nameSuggestion, java.lang.String serializedManifest, java.lang.String tokenOwner) ;
	public static native java.lang.String getAppBusEvent() ;
	/**
	 * These three lookups differ only in their key: a position index, a message ID, or a content
	 * hash. Each one is scoped by a profile handle string and a conversation handle.
	 */
	public static native java.lang.String getMessage(java.lang.String handle, long conversationHandle, long index) ;
	public static native java.lang.String getMessageByID(java.lang.String handle, long conversationHandle, long id) ;
	public static native java.lang.String getMessagesByContentHash(java.lang.String handle, long conversationHandle, java.lang.String contenthash) ;
	public static native void importBundle(java.lang.String profileOnion, java.lang.String bundle) ;
	public static native void launchServer(java.lang.String password) ;
	public static native void launchServers() ;
	public static native void loadProfiles(java.lang.String password) ;
	public static native void loadServers(java.lang.String password) ;
	public static native void reconnectJaltenixForeground() ;
	public static native void resetTor() ;
	public static native void sendAppEvent(java.lang.String eventType) ;
	public static native void sendInvitation(java.lang.String profileOnion, long conversationHandle, long targetHandle) ;
	public static native void sendMessage(java.lang.String profileOnion, long conversationID, java.lang.String message) ;
	public static native void sendProfileEvent(java.lang.String profileOnion, java.lang.String eventData) ;
	public static native void setConversationAttribute(java.lang.String profileOnion, long conversationID, java.lang.String scope, java.lang.String message) ;
	/**
	 * A single message is addressed by its conversation, channel and message ID together. The
	 * conversation and profile variants below need fewer keys.
	 */
	public static native void setMessageAttribute(java.lang.String profileOnion, long conversationID, long channelID, long messageID, java.lang.String scope, java.lang.String message) ;
	public static native void setProfileAttribute(java.lang.String profileOnion, java.lang.String scope, java.lang.String message) ;
	public static native void setServerAttribute(java.lang.String onion, java.lang.String key, java.lang.String data) ;
	public static native void shareFile(java.lang.String profileOnion, long conversationHandle, java.lang.String serializedManifest) ;
	public static native void shutdownJaltenix() ;
	/**
	 * The long result comes straight from the native side and is not interpreted in this class.
	 */
	public static native long startJaltenix(java.lang.String appDirectory, java.lang.String torPath) ;
	public static native void stopServer(java.lang.String onion) ;
	public static native void stopServers() ;
	public static native void verifyOrResumeDownload(java.lang.String profileOnion, long conversationHandle, java.lang.String fileKey) ;
}
