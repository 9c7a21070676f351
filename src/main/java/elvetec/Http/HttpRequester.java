/*
 * Runs HTTP GET and POST requests and saves a 200 response body to a file, reporting progress and
 * the final result as Messages to a Callback. A public entry point checks VikConfig and network
 * state first, and reports a failure directly to the callback. Otherwise it wraps the callback in
 * a CallbackHandler and starts a RequestTask thread, which calls doHttpRequest. That method
 * encodes the parameters, sends either a form body or a multipart upload, and streams the response
 * into a temp file. It then renames the temp file to the save path, closes everything and posts
 * one final message.
 */
package elvetec.Http;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import elvetec.core.Callback;
import elvetec.core.DeviceInfo;
import elvetec.core.Logger;
import elvetec.core.VikConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * All requests share lastHost and cookie, and each request reads and writes them from its own thread
 * under a lock on this class. Final arg1 codes: 0 saved, 1 missing argument, 2 timeout, 3 not initialized, 100 no
 * network or upload error, 101 other I/O error, 102 rename failed, 103 bad URL, 105 missing file,
 * otherwise the HTTP status.
 */
public class HttpRequester {
	/**
	 * Holds "host:port" as built from URL.getHost and URL.getPort, where the port is -1 when the
	 * URL names none, so "h:-1" and "h:80" never share a cookie.
	 */
	private static String lastHost;
	/**
	 * Only one cookie is kept, taken from the Set-Cookie value that getHeaderField returns (the
	 * last one when the header repeats), cut at the first ";".
	 */
	private static String cookie;

	/**
	 * Only hands the context to VikConfig.init; sendRequest reports arg1 3 for as long as
	 * VikConfig.isInitialized returns false.
	 */
	public static void initialize(Context context) {
		VikConfig.init(context);

	}

	// message what: 1 = in progress, 2 = finished or failed (arg1 is the result code)
	public static void sendRequest(String method, String url, String fileSavePath,
			List<NameValuePair> params, String filePath, Callback callback,
			int timeOutMillis) {
		// The two early failures call the callback synchronously on the caller's thread, bypassing
		// any Handler, and send no what=1 progress messages.
		if (!VikConfig.isInitialized()) {
			if (callback != null) {
				// library not initialized
				Message msg = Message.obtain();
				msg.what = 2;
				msg.arg1 = 3;
				msg.arg2 = 0;
				msg.obj = null;

				callback.execute(msg);
			}
		} else if (!DeviceInfo.isNetworkAvailable()) {
			if (callback != null) {
				// no network
				Message msg = Message.obtain();
				msg.what = 2;
				msg.arg1 = 100;
				msg.arg2 = 0;
				msg.obj = null;

				callback.execute(msg);
			}
		} else {
			// The handler is created here, on the caller's thread, so messages from the worker
			// thread are handled on the caller's Looper.
			CallbackHandler handler = new CallbackHandler(callback);
			// Each request gets its own new thread, and this method returns at once without
			// waiting for the result.
			new Thread(new RequestTask(method, url, fileSavePath, params,
					filePath, handler, timeOutMillis)).start();
		}

	}

	// a simple Http POST request
	public static void postRequest(String url, String fileSavePath,
			List<NameValuePair> params, Callback callback, int timeOutMillis) {
		// A null filePath makes doHttpRequest send the parameters as a urlencoded form body.
		sendRequest("POST", url, fileSavePath, params,
				null, callback, timeOutMillis);
	}

	// a Http POST request for file upload
	public static void postFileRequest(String url, String fileSavePath,
			List<NameValuePair> params, String filePath, Callback callback,
			int timeOutMillis) {
		// A non-empty filePath switches doHttpRequest to a multipart body that carries the
		// parameters plus the file.
		sendRequest("POST", url, fileSavePath, params,
				filePath, callback, timeOutMillis);
	}

	// a simple Http GET request
	public static void getRequest(String url, String fileSavePath,
			List<NameValuePair> params, Callback callback, int timeOutMillis) {
		// For GET, doHttpRequest appends the encoded parameters to the URL's query string.
		sendRequest("GET", url, fileSavePath, params,
				null, callback, timeOutMillis);
	}

	/**
	 * Returns true only when result is 0, meaning the body was saved to fileSavePath; the final
	 * what=2 message carries the same result in arg1. When VikConfig is not initialized it returns
	 * false and sends no message.
	 */
	static boolean doHttpRequest(String method, String urlstr,
			String fileSavePath, List<NameValuePair> params, String filePath,
			Handler handler, int timeOutMillis) {
		boolean b = false;
		if (!VikConfig.isInitialized()) {
			b = false;
		} else {
			InputStream inputStream = null;
			FileOutputStream fileOutputStream = null;
			HttpURLConnection connection = null;
			File tempFile = null;
			// obj of the final message: the error message on failure, otherwise the original url
			String errormsg = urlstr;
			int result;
			// Counts the response bytes read so far; it becomes arg2 of the final message, so it
			// stays 0 for failures that happen before the body is read.
			int currentLength = 0;

			// Values are URL-encoded and joined with their names: [a=1, b=x&y] gives
			// "a=1&b=x%26y".
			String nameValueParams = "";
			if (params != null) {
				for (int i = 0; i < params.size(); i++) {
					NameValuePair pr = params.get(i);
					if (nameValueParams.equals("")) {
						// String.valueOf turns a null value into the text "null", so a pair with a
						// null value is sent as "name=null".
						nameValueParams = pr.getName() + "=" + URLEncoder.encode(String.valueOf(pr.getValue()));
					} else {
						nameValueParams = nameValueParams + "&" + pr.getName()
								+ "=" + URLEncoder.encode(String.valueOf(pr.getValue()));
					}
				}
			}

			// A null method, URL or save path skips the network entirely and gives result 1; the
			// cleanup below still sends the final message.
			if (method != null && urlstr != null && fileSavePath != null) {

				if (method.equals("GET")
						&& !nameValueParams.equals("")) {
					if (urlstr.contains("?")) {
						urlstr = urlstr + "&" + nameValueParams;
					} else {
						urlstr = urlstr + "?" + nameValueParams;
					}
				}

				String hostInfoString = "";
				// The label lets a missing upload file skip the response with result 105, and an
				// unreadable one with result 100; the cleanup after this block still runs.
				request: try {
					Logger.log(".VikHttp", "[" + urlstr + "]Open Connection ...");
					URL url;
					byte[] buf = new byte[4096];
					url = new URL(urlstr);

					// Computed before connecting so that the cookie lookup and any cookie update
					// use the same key.
					hostInfoString = url.getHost() + ":" + url.getPort();

					connection = (HttpURLConnection) url.openConnection();
					connection.setRequestProperty("Accept", "*/*");
					// The connect timeout is fixed at 20 s, and only the read timeout follows
					// timeOutMillis; 0 or a negative value selects 40 s.
					connection.setConnectTimeout(20 * 1000);

					if (timeOutMillis <= 0) {
						connection.setReadTimeout(40 * 1000);
					} else {
						connection.setReadTimeout(timeOutMillis);
					}

					connection.setRequestMethod(method);
					// A cookie is sent only when the last cookie-setting response came from
					// exactly this host and port.
					synchronized (HttpRequester.class) {
						if (lastHost != null && lastHost.equals(hostInfoString)
								&& cookie != null) {
							connection.setRequestProperty("Cookie", cookie);
						}
					}

					// Only a request with a body streams it: Java's HttpURLConnection refuses a
					// GET in streaming mode.
					if (method.equals("POST")) {
						// Chunked mode sends the body in 4096-byte chunks, so its length need not
						// be known before writing.
						connection.setChunkedStreamingMode(4096);
					}
					// SDK_INT above 13 means API level 14 or later, where each request asks the
					// server to close the connection afterwards.
					if(Build.VERSION.SDK != null && Build.VERSION.SDK_INT > 13 ){  
						connection.setRequestProperty("Connection", "close");  
					}

					// This system property applies to the whole process, so it also turns off
					// keep-alive for other HTTP connections opened later.
					System.setProperty("http.keepAlive", "false");

					connection.setDoInput(true);
					if (method.equals("POST")) {
						connection.setDoOutput(true);

						// 请求方式为POST
						if (filePath == null || filePath.equals("")) {
							Logger.log(".VikHttp", "[" + urlstr
									+ "]Send Parameters ..." + nameValueParams);
							// 如果filePath为空，则为普通表单提交
							connection
									.setRequestProperty("Content-Type",
											"application/x-www-form-urlencoded");
							// This writer uses the platform default charset, but the URL-encoded
							// text is ASCII, so the bytes do not depend on it.
							OutputStreamWriter out = new OutputStreamWriter(
									connection.getOutputStream());
							out.write(nameValueParams);
							out.flush();
							out.close();
						} else {
							// 如果filePath不为空，则为文件上传
							String BOUNDARY = Long.toHexString(System.currentTimeMillis());
							File file = new File(filePath);
							// Anything that is not an existing regular file, a directory for
							// instance, takes the 105 branch.
							if (file.exists() && file.isFile()) {
								// 实现该结构的提交
								// -----------------------------103832778631715
								// Content-Disposition: form-data; name="key"
								//
								// value
								// -----------------------------103832778631715
								// Content-Disposition: form-data; name="id"
								//
								// value
								// -----------------------------103832778631715
								// Content-Disposition: form-data; name="__file";
								// filename="aaa.txt"
								// Content-Type: text/plain
								//
								// aaaaaaaaaaaa
								// aaaaaaaaaaaa
								// -----------------------------103832778631715--
								connection
										.setRequestProperty("Content-Type",
												"multipart/form-data; boundary="
														+ BOUNDARY);

								OutputStream outputStream = connection
										.getOutputStream();
								PrintWriter writer = null;
								try {
									// Autoflush acts only on println, printf and format, not on
									// append. So the explicit flush() calls are what push the
									// header text into outputStream before raw file bytes are
									// written to that same stream; without them, text and bytes
									// would arrive out of order.
									writer = new PrintWriter(
											new OutputStreamWriter(
													outputStream, "UTF-8"),
											true);
									if (params != null) {
										Logger.log(".VikHttp", "["
												+ urlstr
												+ "]Send Parameters ..."
												+ nameValueParams);
										// Each parameter becomes its own text part, written
										// unencoded; a null value is appended as the text "null".
										for (int i = 0; i < params.size(); i++) {
											NameValuePair p = params.get(i);
											// 分割线
											writer.append("--" + BOUNDARY)
													.append("\r\n");
											writer.append("Content-Disposition: form-data; name=\""
													+ p.getName() + "\"").append(
													"\r\n");
											writer.append(
													"Content-Type: text/plain; charset="
															+ "UTF-8").append(
													"\r\n");
											writer.append("\r\n");
											writer.append(p.getValue()).append(
													"\r\n").flush();
										}
									}
									Logger.log(".VikHttp", "["
											+ urlstr + "]Send File Data ...");
									// 分割线
									writer.append("--" + BOUNDARY).append("\r\n");
									// The file part always uses the field name "__file" and sends
									// the file's name without its directory.
									writer.append("Content-Disposition: form-data; name=\"__file\"; filename=\""
											+ file.getName() + "\"").append("\r\n");
									writer.append("Content-Type: " + 
											contentTypeOf(file.getName())).append("\r\n");
									writer.append("Content-Transfer-Encoding: binary").append(
											"\r\n");
									writer.append("\r\n").flush();

									InputStream fileInputStream = null;
									int uploadedLength = 0;

									int fileTotalLength = (int) file.length();

									try {
										fileInputStream = new FileInputStream(file);
										int readLength = 0;

										Logger.log(".VikHttp","[" + urlstr + "] OutputStream  write start ...");

										// One what=1 message follows each read. For example, a
										// 10000-byte file read in 4096-byte blocks reports arg2 as
										// 4096, then 8192, then 10000, with arg1 10000 each time.
										while ((readLength = fileInputStream.read(buf)) != -1) // 当文件数据没有读取完毕时
										{
											outputStream.write(buf, 0,
													readLength);
											outputStream.flush();
											uploadedLength += readLength;

											if (handler != null) {
												// 发消息给线程显示更新
												Message msg = handler
														.obtainMessage();
												msg.what = 1;
												msg.arg1 = fileTotalLength;
												msg.arg2 = uploadedLength;
												msg.obj = filePath;
												handler.sendMessage(msg);

											}
										}

										Logger.log(".VikHttp","[" + urlstr + "] OutputStream  write end ...");
										outputStream.flush();

										try {
											Thread.sleep(10);
											} catch (InterruptedException e) {
											e.printStackTrace();
										}

									} catch (IOException e) {
										Logger.log(".VikHttp", "["
												+ urlstr
												+ "]Send File Data IOException.");
										Logger.logException(e);

										if (handler != null) {
											// 发消息给线程显示更新
											Message msg = handler
													.obtainMessage();
											// This is the last message: the upload stops here and
											// the response is not read.
											msg.what = 2;
											msg.arg1 = 100;
											msg.arg2 = uploadedLength;
											msg.obj = urlstr;
											handler.sendMessage(msg);
											Logger.log(".VikHttp", "[" + urlstr
														+ "]sendMessage 1 end...arg1="
														+ msg.arg1);

										}
										result = 100;
										// Clearing the handler keeps the cleanup below from
										// sending a second final message after the one just sent.
										handler = null;
										// Left open, so disconnect() drops the unfinished body.
										writer = null;
										break request;

									} finally {
										if (fileInputStream != null) {
											try {
												fileInputStream.close();
											} catch (IOException e) {
												Logger.logException(e);
											}

										}
									}
									// This CRLF ends the file data; the closing delimiter is
									// the boundary followed by "--".
									writer.append("\r\n").flush();

									writer.append("--" + BOUNDARY + "--")
											.append("\r\n");
								} catch (Exception e) {
									Logger.logException(e);
								} finally {
									Logger.log(".VikHttp",
											"[20131111][VikHttp.doHttpRequest]writer.close()...");
									// Closing the writer also closes the connection's output
									// stream, which ends the chunked body before getResponseCode
									// waits for the reply.
									if (writer != null) {
										writer.close();
									}
								}
							} else {
								// the file to upload is missing: skip the response
								result = 105;
								break request;
							}

						}
					}

					// 取得HTTP响应的状态代码
					Logger.log(".VikHttp", "[" + urlstr + "]Waitting Receive Data ...");
					// This call is where a GET actually connects and where a POST waits for the
					// server, so timeouts and connection errors usually surface here.
					int code = connection.getResponseCode();
					// Only 200 saves a body; any other status, including other 2xx codes, becomes
					// the result code and nothing is written.
					if (code == HttpURLConnection.HTTP_OK) {
						// 如果返回码代表正常连接成功
						// 得到返回的全部数据
						String s = connection.getHeaderField("Set-Cookie");
						if (s != null) {
							// ss[0] is the text before the first ";", so "sid=1; Path=/" stores
							// "sid=1".
							String[] ss = s.split(";");
							if (ss != null) {
								synchronized (HttpRequester.class) {
									lastHost = hostInfoString;
									cookie = ss[0];
								}
							}
						}

						inputStream = connection.getInputStream();
						if (handler != null) {
							Message msg = handler.obtainMessage();
							msg.what = 1;
							// available() is only an estimate of bytes readable without blocking
							// and may be 0 here.
							msg.arg1 = inputStream.available();
							msg.arg2 = 0;
							msg.obj = urlstr;
							handler.sendMessage(msg);

						}
						String mineType = connection.getContentType();
						String encodeType = connection.getContentEncoding();
						// Returns -1 when the server sends no length, as with a chunked reply, and
						// that case selects the estimate below.
						int iContentLen = connection.getContentLength();

						Logger.log(".VikHttp", "[" + urlstr + "]ContentType="
								+ mineType + ", ContentEncoding=" + encodeType
								+ ", ContentLength=" + iContentLen);

						File file = DeviceInfo.createTempFile(".tmp");
						tempFile = file;
						fileOutputStream = new FileOutputStream(file);

						int readLength = 0;

						while ((readLength = inputStream.read(buf)) != -1) {
							fileOutputStream.write(buf, 0, readLength);
							currentLength += readLength;
							if (handler != null) {
								// 发消息给线程显示更新
								Message msg = handler.obtainMessage();
								msg.what = 1;
								// Without a declared length, the total is estimated: after 4096
								// bytes read with 100 more available, arg1 is 4196, and it can
								// change from message to message.
								if (iContentLen > 0) {
									msg.arg1 = iContentLen;
								} else {
									msg.arg1 = inputStream.available() + currentLength;
								}

								msg.arg2 = currentLength;
								msg.obj = urlstr;
								handler.sendMessage(msg);
							}
						}
						fileOutputStream.flush();
						Logger.log(".VikHttp", "[" + urlstr
								+ "]Receive Data End.");
						
						// An existing file at the save path is deleted first, and missing parent
						// directories are created, so the rename has a free target.
						File toFile = new File(fileSavePath);
						if (toFile.exists()) {
							toFile.delete();
						}
						if (!toFile.getParentFile().exists()) {
							toFile.getParentFile().mkdirs();
						}
						// renameTo returns false on failure, giving 102; there is no copy
						// fallback, and the temp file is deleted either way.
						if (file.renameTo(toFile)) {
							result = 0;
						} else {
							result = 102;
						}
						file.delete();
						Logger.log(".VikHttp", "[" + urlstr + "]OK.");
					} else {
						result = code;
						Logger.log(".VikHttp", "[" + urlstr
								+ "]conn.getResponseCode=" + code);
					}

				} catch (SocketTimeoutException e) {
					Logger.log(".VikHttp", "[SocketTimeoutException][" + urlstr
							+ "]");
					Logger.logException(e);
					errormsg = e.getMessage();
					result = 2;
				} catch (MalformedURLException e) {
					Logger.logException(e);
					errormsg = e.getMessage();
					result = 103;
				} catch (FileNotFoundException e) {
					Logger.logException(e);
					errormsg = e.getMessage();
					// A FileNotFoundException here, for example when the temp file cannot be
					// opened for writing, is reported with the same 105 as a missing upload file.
					result = 105;
				} catch (IOException e) {
					Logger.logException(e);
					errormsg = e.getMessage();
					result = 101;
					Logger.log(".VikHttp", "doHttpRequest IOException="
						+ errormsg);
				}

			} else {
				// missing method, url or save path
				result = 1;
			}

			// Every path reaches this cleanup, including the two "break request" exits and the
			// missing-argument case.
			try {
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				Logger.logException(e);
				Logger.log(".VikHttp", "doHttpRequest IOException fname="
						+ fileSavePath + ",urlstr=" + urlstr
						+ ",params=" + nameValueParams);

			}
			// On success the temp file has already been renamed, so this delete matters only when
			// a failure left it behind.
			if (tempFile != null) {
				tempFile.delete();
			}
			if (connection != null) {
				connection.disconnect();
			}
			// arg2 is the number of response bytes read and obj is either an exception message or
			// the URL with its query string, so callers should branch on arg1, not on obj.
			if (handler != null) {
				// 发消息给线程显示更新
				Message msg = handler.obtainMessage();
				msg.what = 2;
				msg.arg1 = result;
				msg.arg2 = currentLength;
				msg.obj = errormsg;
				handler.sendMessage(msg);
			}
			b = result == 0;
		}

		return b;
	}

	/**
	 * Guesses a MIME type from the file name's extension, for example "a.txt" gives "text/plain",
	 * and falls back to "application/octet-stream" when the extension is unknown.
	 */
	private static String contentTypeOf(String name) {
		String type = URLConnection.guessContentTypeFromName(name);
		return type != null ? type : "application/octet-stream";
	}
}
