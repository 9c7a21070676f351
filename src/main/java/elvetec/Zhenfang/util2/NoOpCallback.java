package elvetec.Zhenfang.util2;

import elvetec.Zhenfang.ResultCallback;

/**
 * Ignores every result; for callers that need a non-null ResultCallback.
 */
class NoOpCallback implements ResultCallback {
    @Override
    public void onResult(Object result) {
    }
}
