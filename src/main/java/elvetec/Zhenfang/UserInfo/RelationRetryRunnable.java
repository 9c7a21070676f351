/*
 * Runnable posted after a failed relation request. It repeats the request by calling
 * callRequestRelation on the owner's activity with the same type, action and showToast.
 */
package elvetec.Zhenfang.UserInfo;

class RelationRetryRunnable implements Runnable {
    final RelationChangeCallback owner;
    private final int type, action;
    private final boolean showToast;
    RelationRetryRunnable(RelationChangeCallback owner, int type, int action, boolean showToast) {
        this.owner = owner;
        this.type = type;
        this.action = action;
        this.showToast = showToast;
    }

    @Override
    public void run() {
        UserInfoActivity2.callRequestRelation(owner.activity, type, action, showToast);
    }
}
