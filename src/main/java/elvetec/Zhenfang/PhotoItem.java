package elvetec.Zhenfang;

/**
 * result must parse as an integer; otherwise valueOf throws NumberFormatException.
 */
class PhotoItem implements ResultCallback {
	final StartActivity activity;

	PhotoItem(StartActivity startActivity) {
		activity = startActivity;
	}

	@Override
	public void onResult(Object result) {
		// The parsed value is not used.
		Integer.valueOf(String.valueOf(result)).intValue();
	}
}
