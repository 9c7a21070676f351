/*
 * Turns the com.a.a.a.b.h result into UI feedback. An error posts a toast with the error's
 * message, and a success posts the shareok toast. In both cases the handler then receives message
 * 12, queued after the toast runnable.
 */
package elvetec.Zhenfang.Share;

class ShareResultListener
    implements com.a.a.a.b.h
{

    final ShMsgSelActivity activity;

    ShareResultListener(ShMsgSelActivity activity1)
    {
        activity = activity1;
    }

    public void a(com.a.a.a.l l1)
    {
        activity.handler.post(new ShowErrorRunnable(this, l1));
        activity.handler.sendEmptyMessage(12);
    }

    public void a(String s)
    {
        activity.handler.post(new ShowShareOkRunnable(this));
        activity.handler.sendEmptyMessage(12);
    }
}
