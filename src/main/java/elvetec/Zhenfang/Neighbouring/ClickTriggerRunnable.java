/*
 * Runnable that simulates a click on the sale tab for users whose role is 1, and on the rent tab
 * for every other role.
 */
package elvetec.Zhenfang.Neighbouring;

import elvetec.Zhenfang.account.UserState;

class ClickTriggerRunnable implements Runnable {
    final NeighbouringActivity activity;

    ClickTriggerRunnable(NeighbouringActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (UserState.getRole() == 1) {
            this.activity.saleTab.performClick();
        } else {
            this.activity.rentTab.performClick();
        }

    }
}
