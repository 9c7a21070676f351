/*
 * Timer task that sends code 101 to the service's startHandler, so the handling runs on that
 * handler's thread rather than on the timer thread.
 */
package elvetec.Zhenfang;

import java.util.TimerTask;

class HeartbeatTask extends TimerTask {
    final MainService service;

    HeartbeatTask(MainService paramMainService) {
        this.service = paramMainService;
    }

    @Override
    public void run() {
        this.service.startHandler.sendEmptyMessage(101);
    }
}
