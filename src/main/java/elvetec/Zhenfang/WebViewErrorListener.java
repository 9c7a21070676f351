/*
 * Implements h for WebViewActivity. The com.a.a.a.l variant of a posts a toast of the error's
 * message to shareHandler, and the String variant posts the shareok toast. Both then send empty
 * message 12 to shareHandler.
 */
package elvetec.Zhenfang;

import com.a.a.a.b.h;

class WebViewErrorListener implements h
{
  final WebViewActivity activity;

  WebViewErrorListener(WebViewActivity webViewActivity)
  {
    this.activity = webViewActivity;
  }

  @Override
  public void a(com.a.a.a.l error)
  {
    activity.shareHandler.post(new ErrorToastTask(this, error));
    activity.shareHandler.sendEmptyMessage(12);
  }

  @Override
  public void a(String response)
  {
    activity.shareHandler.post(new ShareOkToastTask(this));
    activity.shareHandler.sendEmptyMessage(12);
  }
}
