/*
 * Deferred retry that calls loadPurposeInfo again; FavoritesRequestCallback schedules it after a
 * failure.
 */
package elvetec.Zhenfang.Chat;

class ReloadFavoritesRunnable implements Runnable {
	final FavoritesRequestCallback parent;
	
	ReloadFavoritesRunnable(final FavoritesRequestCallback parent) {
		super();
		
		this.parent = parent;
	}
	
	@Override
	public void run() {	
		parent.activity.loadPurposeInfo();
	}
}
