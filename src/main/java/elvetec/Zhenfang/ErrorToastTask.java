/*
 * Runnable that shows the message of a com.a.a.a.l error as a toast on the activity reached
 * through its WebViewErrorListener.
 */
package elvetec.Zhenfang;

class ErrorToastTask
  implements Runnable
{
  final WebViewErrorListener listener;
  private final com.a.a.a.l error;

  ErrorToastTask(WebViewErrorListener webViewErrorListener, com.a.a.a.l error)
  {
    this.listener = webViewErrorListener;
    this.error = error;
  }

  @Override
  public void run()
  {
    AppUtils.showToastText(listener.activity.activity, "" + error.getMessage());
  }
}
