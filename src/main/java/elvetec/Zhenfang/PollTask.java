/*
 * Timer task that sends code 100 to the service's startHandler, so the handling runs on that
 * handler's thread, not on the timer thread.
 */
package elvetec.Zhenfang;

import java.util.TimerTask;

class PollTask extends TimerTask
{
    final MainService service;

    PollTask(MainService paramMainService)
    {
        this.service = paramMainService;
    }

    @Override
    public void run()
    {
        this.service.startHandler.sendEmptyMessage(100);
    }
}
