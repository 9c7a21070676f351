/*
 * Runnable that shows the shareok string resource as a toast on the activity reached through
 * WebViewErrorListener.
 */
package elvetec.Zhenfang;

class ShareOkToastTask
  implements Runnable
{
  final WebViewErrorListener listener;

  ShareOkToastTask(WebViewErrorListener webViewErrorListener)
  {
    this.listener = webViewErrorListener;
  }

  @Override
  public void run()
  {
    AppUtils.showToastRes(listener.activity.activity, R.string.shareok);
  }
}
