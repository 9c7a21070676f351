/*
 * Records dials with DialRecordManager and checks when a further distinct callee is refused.
 */
package elvetec.Zhenfang.dialrecord;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The limit of three other people dialled per day.
 */
@RunWith(RobolectricTestRunner.class)
public class DialRecordManagerTest {

	@Test
	public void theFourthPersonInADayIsRefusedButEarlierOnesMayBeCalledAgain() {
		Application app = RuntimeEnvironment.getApplication();
		DialRecordManager.recordDial(app, 1, 11);
		DialRecordManager.recordDial(app, 1, 12);
		DialRecordManager.recordDial(app, 1, 12);
		DialRecordManager.recordDial(app, 2, 13);
		// User 1 has dialled two distinct users, 11 and 12, the repeat counting once, and user 2's
		// dial is kept apart.
		assertFalse(DialRecordManager.isDialLimitReached(app, 1, 14));

		DialRecordManager.recordDial(app, 1, 13);
		// With 11, 12 and 13 dialled, a fourth person is refused, but 13 may be dialled again.
		assertTrue(DialRecordManager.isDialLimitReached(app, 1, 14));
		assertFalse(DialRecordManager.isDialLimitReached(app, 1, 13));
		assertFalse(DialRecordManager.isDialLimitReached(app, 2, 14));
	}
}
