/*
 * Runnable that ChatLoadCallback posts after a failure; running it calls MainService.syncFriends
 * again.
 */
package elvetec.Zhenfang;

class ChatLoadRetryTask implements Runnable {
    final ChatLoadCallback callback;

    ChatLoadRetryTask(ChatLoadCallback cblk) {
        callback = cblk;
    }

    @Override
	public void run() {
        callback.service.syncFriends();
    }
}
