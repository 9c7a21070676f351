/*
 * Debug helpers: Log discards its message, and printStackTrace prints any non-null exception.
 */
package elvetec.Zhenfang.Intf;

public class IntfDebug {
	public static void Log(String tag, String msg) {
	}

	public static void printStackTrace(Exception ee) {
		if (ee != null) {
			ee.printStackTrace();
		}
	}
}
