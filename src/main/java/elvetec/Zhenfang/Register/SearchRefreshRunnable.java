/*
 * When run, reloads the search screen's garden list by calling loadGardens with a null argument.
 */
package elvetec.Zhenfang.Register;

class SearchRefreshRunnable implements Runnable {
    final SearchListActivity activity;

    SearchRefreshRunnable(SearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadGardens(null);
    }
}
