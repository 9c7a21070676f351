package elvetec.Zhenfang.UI;

/**
 * Asked by FilterLayout whether drags and flings are suppressed.
 */
public interface TouchFilter
{
	public boolean isFiltered();
}
