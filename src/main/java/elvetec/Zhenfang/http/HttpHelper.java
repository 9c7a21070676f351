/*
 * Sends asynchronous form POSTs through one shared AsyncHttpClient. Each URL is the host chosen by
 * IntfHost with a method name appended.
 */
package elvetec.Zhenfang.http;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import elvetec.Zhenfang.Intf.IntfHost;

public class HttpHelper {
    private static AsyncHttpClient client = new AsyncHttpClient();

    static {
        // Runs once when the class loads, so every request from the shared client asks for JSON.
        client.addHeader("accept", "application/json");
    }

    private static String buildUrl(String method) {
        // Host and method name are joined with no separator added.
        return new StringBuilder().append(IntfHost.getAvailableHostUrl()).append(method).toString();
    }

    public static void post(String method, RequestParams params, AsyncHttpResponseHandler response) {
        client.post(buildUrl(method), params, response);
    }
}
