/*
 * Runnable that calls the owning estate edit activity's loadData, so a reload can be posted as a
 * task.
 */
package elvetec.Zhenfang.UserInfo;

class EstateRefreshTask implements Runnable {
    private final BusinessEstateEditActivity owner;

    EstateRefreshTask(BusinessEstateEditActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadData();
    }
}
