/*
 * Tests the Jaltenix bindings. Each group of calls is checked against the JSON events the calls
 * post to the app bus, in call order. The message tests also check lookups by index, ID and
 * content hash, and EnhancedMessage's toString, equals and hashCode. Every test ends by checking
 * that the bus is empty, so no events carry over into the next test.
 */
package jaltenix;

import static jaltenix.Jaltenix.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class JaltenixTest {
	/** Checks that the app bus holds just these events, in order: "name 'arg',...|name ...". */
	static void bus(String events) {
		// Single quotes become double quotes, so the expected JSON can be written without escapes.
		for (String event : events.replace('\'', '"').split("\\|")) {
			// A call with no arguments is written with a trailing space, so p[1] is "" and the
			// expected Data is [].
			String[] p = event.split(" ", 2);
			assertEquals("{\"EventType\":\"" + p[0] + "\",\"Data\":[" + p[1] + "]}", getAppBusEvent());
		}
		assertEquals("", getAppBusEvent());
	}
	
	@Test public void engine() {
		// A second start without a shutdown returns 1. After shutdownJaltenix, a start returns 0
		// again.
		assertEquals(0, startJaltenix("d", "t"));
		assertEquals(1, startJaltenix("d", "t"));
		shutdownJaltenix();
		assertEquals(0, startJaltenix("d", "t"));
		reconnectJaltenixForeground();
		resetTor();
		// The Java literal is a"\, and its event must hold the JSON-escaped form a\"\\.
		sendAppEvent("a\"\\");
		bus("startJaltenix 'd','t'|startJaltenix 'd','t'|shutdownJaltenix |startJaltenix 'd','t'"
			+ "|reconnectJaltenixForeground |resetTor |sendAppEvent 'a\\'\\\\'");
	}
	
	@Test public void profiles() {
		createProfile("a", "w");
		loadProfiles("w");
		changePassword("p", "w", "n", "n");
		setProfileAttribute("p", "s", "v");
		sendProfileEvent("p", "e");
		deleteProfile("p", "n");
		bus("createProfile 'a','w'|loadProfiles 'w'|changePassword 'p','w','n','n'"
			+ "|setProfileAttribute 'p','s','v'|sendProfileEvent 'p','e'|deleteProfile 'p','n'");
	}
	
	@Test public void contacts() {
		importBundle("p", "b");
		acceptConversation("p", 1);
		setConversationAttribute("p", 1, "s", "v");
		archiveConversation("p", 1);
		blockContact("p", 2);
		deleteContact("p", 3);
		bus("importBundle 'p','b'|acceptConversation 'p',1|setConversationAttribute 'p',1,'s','v'"
			+ "|archiveConversation 'p',1|blockContact 'p',2|deleteContact 'p',3");
	}
	
	@Test public void messages() {
		sendMessage("p", 1, "hi");
		sendMessage("p", 2, "hi");
		sendMessage("p", 1, "yo");
		setMessageAttribute("p", 1, 0, 2, "s", "v");
		bus("sendMessage 'p',1,'hi'|sendMessage 'p',2,'hi'|sendMessage 'p',1,'yo'|setMessageAttribute 'p',1,0,2,'s','v'");
		String hi = getMessage("p", 1, 0);
		// Each message is JSON with an ID, an eight-character ContentHash and a Body.
		assertTrue(hi, hi.matches("\\{\"ID\":0,\"ContentHash\":\"\\w{8}\",\"Body\":\"hi\"}"));
		// IDs run across conversations: "yo" is the third message sent, so it has ID 2, yet it is
		// index 1 in conversation 1.
		assertEquals(getMessageByID("p", 1, 2), getMessage("p", 1, 1));
		// An index past the end and an ID from another conversation both give "".
		assertEquals("", getMessage("p", 1, 2) + getMessageByID("p", 2, 0));
		// Splitting on quotes leaves the hash at element 5: {, ID, :0,, ContentHash, :, then the
		// hash.
		assertEquals("[" + hi + "]", getMessagesByContentHash("p", 1, hi.split("\"")[5]));
	}
	
	@Test public void groups() {
		createGroup("p", "s", "g");
		sendInvitation("p", 1, 2);
		bus("createGroup 'p','s','g'|sendInvitation 'p',1,2");
	}
	
	@Test public void files() {
		shareFile("p", 1, "m");
		downloadFile("p", 1, "n", "m", "o");
		checkDownloadStatus("k", "m");
		verifyOrResumeDownload("p", 1, "k");
		bus("shareFile 'p',1,'m'|downloadFile 'p',1,'n','m','o'|checkDownloadStatus 'k','m'|verifyOrResumeDownload 'p',1,'k'");
	}
	
	@Test public void servers() {
		// A boolean argument appears in Data as an unquoted true.
		createServer("s", "w", true);
		loadServers("w");
		launchServer("w");
		launchServers();
		setServerAttribute("s", "k", "v");
		stopServer("s");
		stopServers();
		deleteServer("s", "w");
		destroyServers();
		bus("createServer 's','w',true|loadServers 'w'|launchServer 'w'|launchServers |setServerAttribute 's','k','v'"
			+ "|stopServer 's'|stopServers |deleteServer 's','w'|destroyServers ");
	}
	
	static EnhancedMessage message(long id, String image) {
		EnhancedMessage m = new EnhancedMessage();
		m.setID(id);
		m.setContactImage(image);
		return m;
	}
	
	@Test public void enhancedMessage() {
		EnhancedMessage a = message(7, "i"), b = message(7, "i");
		// Each field is followed by a comma, the last one included.
		assertEquals("EnhancedMessage{ID:7,ContactImage:i,}", a.toString());
		assertEquals(a, b);
		assertEquals(a.hashCode(), b.hashCode());
		// Equality needs both ID and ContactImage to match, and fails for null or for another
		// type.
		assertNotEquals(a, message(8, "i"));
		assertNotEquals(a, message(7, "j"));
		assertNotEquals(a, null);
		assertNotEquals(a, "i");
	}
}
