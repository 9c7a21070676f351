/*
 * Forwards the progress and completion of one message send to the caller's callback stored in the
 * SendRequest. It logs the retcode and how many times the request has been sent. With a null
 * callback the result is only logged.
 */
package elvetec.Zhenfang;

import elvetec.Http.Intf.VikIntfCallback;

class MsgSendCallback implements VikIntfCallback {
    final MsgSendHandler handler;
    private final SendRequest request;

    MsgSendCallback(MsgSendHandler paramMsgSendHandler,
            SendRequest paramSendRequest) {
        this.handler = paramMsgSendHandler;
        this.request = paramSendRequest;
    }

    @Override
    public void doing(int paramInt1, int paramInt2, Object paramObject) {
        // Progress values are passed through unchanged when a callback is set.
        if (this.request.callback != null)
            this.request.callback.doing(paramInt1, paramInt2, paramObject);
    }

    @Override
    public void finish(int paramInt, Object paramObject1, Object paramObject2) {
        Logger.logInfo(MainService.logTag,
                "[20131111][sendHandler]MsgSend.finish retcode=" + paramInt
                        + ",sendcount=" + this.request.sendCount);

        if (this.request.callback != null)
            this.request.callback.finish(paramInt, paramObject1, paramObject2);
    }
}
