package elvetec.Zhenfang;

public class TransitionHelper {
	public static int height = 0;
	public static int width = 0;

	public static void reset() {
		width = 0;
		height = 0;
	}

	public static void setSize(int width, int height) {
		TransitionHelper.width = width;
		TransitionHelper.height = height;
	}

	/**
	 * The size counts as known only when both dimensions are nonzero. reset clears it.
	 */
	public static boolean hasSize() {
		return (height != 0) && (width != 0);
	}
}
