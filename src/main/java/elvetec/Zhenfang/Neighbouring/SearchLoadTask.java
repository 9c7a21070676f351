/*
 * Delayed retry for a failed search: it runs searchUsers again with no dialog and the original
 * load-more flag.
 */
package elvetec.Zhenfang.Neighbouring;

class SearchLoadTask implements Runnable {
  SearchLoadTask(SearchResultCallback callback0, boolean b) {
    this.callback = callback0;
    this.loadMore = b;
  }
  @Override
  public void run() {
    this.callback.activity.searchUsers(null, this.loadMore);
  }
  final SearchResultCallback callback;
  private final boolean loadMore;
}
