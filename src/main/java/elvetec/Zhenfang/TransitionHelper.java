package elvetec.Zhenfang;

/**
 * Holds the enter and exit animations that the next screen change should use.
 */
public class TransitionHelper {
	public static int exitAnim = 0;
	public static int enterAnim = 0;

	public static void clearPendingTransition() {
		enterAnim = 0;
		exitAnim = 0;
	}

	public static void setNextTransition(int enterAnim, int exitAnim) {
		TransitionHelper.enterAnim = enterAnim;
		TransitionHelper.exitAnim = exitAnim;
	}

	/**
	 * A transition is pending only when both animations are nonzero. clearPendingTransition clears it.
	 */
	public static boolean hasPendingTransition() {
		return (exitAnim != 0) && (enterAnim != 0);
	}
}
