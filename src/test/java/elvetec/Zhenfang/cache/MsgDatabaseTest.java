/*
 * Checks the chat store for user ME: the states messages get when inserted and after reads, sends
 * and deliveries, the unread count, and the conversation list with one entry per peer that hides
 * and shows peers again. Messages are built by msg, whose rid also serves as sequence id and
 * orders the time strings.
 */
package elvetec.Zhenfang.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import elvetec.Zhenfang.AppTestBase;
import elvetec.Zhenfang.Intf.Msg.MsgObject;

import java.util.ArrayList;

import org.junit.Test;

/**
 * The chat history store: message states from arrival to read or delivery, and the conversation
 * list with hidden peers.
 */
public class MsgDatabaseTest extends AppTestBase {
	static final int ME = 5, PEER = 7, OTHER = 8;

	/**
	 * The time string ends in the rid, so it stays well formed and ordered only for single-digit
	 * rids.
	 */
	static MsgObject msg(int from, int to, int rid, String content, String attch, int state) {
		MsgObject m = new MsgObject();
		m.setFrom(from);
		m.setTo("" + to);
		m.setRid(rid);
		m.setSeqid(rid);
		m.setType(1);
		m.setTime("2013-06-05 10:0" + rid);
		m.setContent(content);
		m.setAttch(attch);
		m.setState(state);
		return m;
	}

	private int[] states(int peer) {
		// The assertions take index 0 as the first inserted message with this peer.
		ArrayList<MsgObject> list = MsgDatabase.queryMsgsBefore(app, ME, peer, 0, 20);
		int[] s = new int[list.size()];
		for (int i = 0; i < s.length; i++)
			s[i] = list.get(i).getState();
		return s;
	}

	@Test
	public void incomingMessagesAreUnreadUntilTheConversationIsRead() {
		new MsgDatabase(app);
		MsgDatabase.insertMsg(app, ME, msg(PEER, ME, 1, "你好", "", 0));
		MsgDatabase.insertMsg(app, ME, msg(PEER, ME, 2, "", "a.amr", 0));
		MsgDatabase.insertMsg(app, ME, msg(OTHER, ME, 3, "在吗", "", 0));
		assertEquals(3, MsgDatabase.countUnread(app, ME));
		// An incoming text inserted with state 0 reads back as -1, one with an attachment as 4.
		assertEquals(-1, states(PEER)[0]);
		assertEquals(4, states(PEER)[1]);

		// Both of PEER's messages change, to 3 and 5, while OTHER's stays unread, leaving a count
		// of 1; a second call changes nothing.
		assertEquals(2, MsgDatabase.markMessagesRead(app, ME, PEER));
		assertEquals(3, states(PEER)[0]);
		assertEquals(5, states(PEER)[1]);
		assertEquals(1, MsgDatabase.countUnread(app, ME));
		assertEquals(0, MsgDatabase.markMessagesRead(app, ME, PEER));
	}

	@Test
	public void outgoingMessagesMoveFromPendingToSentAndDelivered() {
		MsgDatabase.insertMsg(app, ME, msg(ME, PEER, 1, "a", "", 0));
		MsgDatabase.insertMsg(app, ME, msg(ME, PEER, 2, "b", "", 1));
		// After these calls the messages inserted with states 0 and 1 read back as 2 and 3.
		MsgDatabase.markPendingSent(app, ME);
		MsgDatabase.markDelivered(app, ME, PEER);
		assertEquals(2, states(PEER)[0]);
		assertEquals(3, states(PEER)[1]);
		assertEquals(0, MsgDatabase.countUnread(app, ME));
	}

	@Test
	public void conversationsListEachPeerOnceNewestFirstWithoutHiddenOnes() {
		new MsgDatabase(app);
		MsgDatabase.insertMsg(app, ME, msg(PEER, ME, 1, "x", "", 0));
		MsgDatabase.insertMsg(app, ME, msg(ME, PEER, 2, "y", "", 1));
		MsgDatabase.insertMsg(app, ME, msg(OTHER, ME, 3, "z", "", 0));
		ArrayList<MsgObject> list = MsgDatabase.queryConversations(app, ME);
		assertEquals(2, list.size());
		// OTHER's rid 3 is the newest, so it comes first; getTo holds the peer even when the peer
		// sent the message.
		assertEquals("" + OTHER, list.get(0).getTo());
		assertEquals("" + PEER, list.get(1).getTo());
		// PEER's entry shows its latest message, the outgoing "y", while its unread count still
		// counts the incoming "x".
		assertEquals("y", list.get(1).getContent());
		assertEquals(1, list.get(1).getUnreadCount());

		MsgDatabase.hideUser(app, PEER);
		list = MsgDatabase.queryConversations(app, ME);
		assertEquals(1, list.size());
		MsgDatabase.unhideUser(app, PEER);
		assertEquals(2, MsgDatabase.queryConversations(app, ME).size());
	}

	@Test
	public void aUserWithoutIdStoresNothing() {
		// For uid 0, insertion returns -1 and the conversation query returns null rather than an
		// empty list.
		assertEquals(-1, MsgDatabase.insertMsg(app, 0, msg(PEER, 0, 1, "x", "", 0)));
		assertTrue(MsgDatabase.queryConversations(app, 0) == null);
	}
}
