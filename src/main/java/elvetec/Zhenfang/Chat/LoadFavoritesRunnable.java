/*
 * Deferred retry that calls loadFavorites again with the loadMore flag of the failed request.
 */
package elvetec.Zhenfang.Chat;

class LoadFavoritesRunnable implements Runnable {
	final FavoritesListCallback parent;
	private final boolean loadMore;
	
	LoadFavoritesRunnable(final FavoritesListCallback parent, final boolean isMore) {
		super();
		
		this.parent = parent;
		this.loadMore = isMore;
	}
	
	@Override
	public void run() {	
		if(loadMore){
			parent.activity.loadFavorites(true);
		}else {	
			parent.activity.loadFavorites(false);
		}
	}
}
