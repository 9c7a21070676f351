/*
 * Carries one request's arguments to a background thread; run() passes them to
 * HttpRequester.doHttpRequest and discards its boolean, since outcomes reach the caller as handler
 * messages.
 */
package elvetec.Http;

import android.os.Handler;

import java.util.List;

class RequestTask implements Runnable {
	private final String method;
	private final String url;
	private final String fileName;
	/**
	 * This is a raw List, handed unchecked to doHttpRequest, which reads its elements as
	 * NameValuePair.
	 */
	private final List params;
	private final String filePath;
	private final Handler handler;
	private final int timeout;
	
	RequestTask(String method, String link, String fileSavePath, List params, String filePath, Handler handler, int timeOutMillis){
		
		this.method = method;
		this.url = link;
		this.fileName = fileSavePath;
		this.params = params;
		this.filePath = filePath;
		this.handler = handler;
		this.timeout = timeOutMillis;
	}
	
	@Override
	public void run() {
		HttpRequester.doHttpRequest(method, url, fileName, params, filePath, handler, timeout);
	}

}
