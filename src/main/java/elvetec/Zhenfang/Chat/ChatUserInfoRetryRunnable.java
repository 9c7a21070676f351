/*
 * Repeats a failed user-info fetch by calling fetchUserInfo with the same id and name on the
 * activity reached through the callback that scheduled it.
 */
package elvetec.Zhenfang.Chat;

class ChatUserInfoRetryRunnable implements Runnable {
    final ChatUserInfoCallback parent;
    private final int position;
    private final String name;
    ChatUserInfoRetryRunnable(ChatUserInfoCallback parent, int position, String name) {
        this.parent = parent;
        this.position = position;
        this.name = name;
    }

    @Override // Runnable
    public void run() {
        this.parent.activity.fetchUserInfo(this.position, this.name);
    }
}
