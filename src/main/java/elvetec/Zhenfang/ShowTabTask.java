/*
 * Runnable that hides MainActivity's info tip by calling setInfoTipVisible(false) when run.
 */
package elvetec.Zhenfang;

class ShowTabTask implements Runnable
{
    final MainActivity activity;

    ShowTabTask(MainActivity paramMainActivity)
    {
        this.activity = paramMainActivity;
    }

    @Override
	public void run()
    {
        this.activity.setInfoTipVisible(false);
    }
}
