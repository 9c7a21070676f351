/*
 * Runnable that calls the intention edit activity's loadData, so a reload can run as a posted
 * task.
 */
package elvetec.Zhenfang.UserInfo;

class IntentionRefreshTask implements Runnable {
    private final BusinessIntentionEditActivity owner;

    IntentionRefreshTask(BusinessIntentionEditActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadData();
    }
}
