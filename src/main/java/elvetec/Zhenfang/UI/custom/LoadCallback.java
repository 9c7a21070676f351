package elvetec.Zhenfang.UI.custom;

/**
 * Handed to CustomListViewListener; the listener calls onLoaded when its refresh or load is done.
 */
public interface LoadCallback
{
	public void onLoaded(Object result);
}
