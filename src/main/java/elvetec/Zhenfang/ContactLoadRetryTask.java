/*
 * Runnable that ContactLoadCallback posts after a failed load; it calls MainService.syncGroups to
 * try again.
 */
package elvetec.Zhenfang;

class ContactLoadRetryTask implements Runnable {
    final ContactLoadCallback callback;

    ContactLoadRetryTask(ContactLoadCallback cblk) {
        callback = cblk;
    }

    @Override
	public void run() {
        callback.service.syncGroups();
    }
}
