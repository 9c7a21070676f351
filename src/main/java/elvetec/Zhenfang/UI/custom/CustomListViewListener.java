package elvetec.Zhenfang.UI.custom;

/**
 * Told when a CustomListView is pulled down to refresh or asks for its next page.
 */
public interface CustomListViewListener
{
	public void onRefresh(LoadCallback callback);

	public void onLoadMore(LoadCallback callback);
}
