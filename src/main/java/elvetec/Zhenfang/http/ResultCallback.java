/*
 * Receives a request's outcome: a failure status code, byte progress or the parsed result.
 */
package elvetec.Zhenfang.http;

public interface ResultCallback<T> {
    void onFailure(int code);
    void onProgress(int byteWrite, int totalSize);
    void onSuccess(T msg);
}
