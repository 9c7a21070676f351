/*
 * Handles each result of the message inquiry loop. On success, the returned message list goes to
 * MainService.handleMessages when the status is 0 and the uid matches the current cid. Consecutive
 * failures with code 100 are counted in errorCount. The service broadcasts a connection-error
 * action at the third such failure and a connection-normal action at the first success after it.
 */
package elvetec.Zhenfang;

import android.content.Intent;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.Intf.Msg.MsgInquire;
import elvetec.Zhenfang.account.UserState;

class MsgInquireCallback implements VikIntfCallback {
    /**
     * Counts consecutive failures with retcode 100. Any success resets it to zero, and other
     * non-zero codes leave it unchanged.
     */
    int errorCount;
    final MainService service;

    MsgInquireCallback(MainService paramMainService) {
        this.service = paramMainService;
        this.errorCount = 0;
    }

    @Override
    public void doing(int paramInt1, int paramInt2, Object paramObject) {
    }

    @Override
    public void finish(int paramInt, Object paramObject1, Object paramObject2) {
        if (paramInt == 0) {
            // connection is back after repeated failures
            if (this.errorCount > 2) {
                Intent localIntent = new Intent();
                localIntent
                        .setAction("elvetec.Zhenfang.BC.ACT_SERVER_CONN_NORMAL");
                this.service.sendBroadcast(localIntent);
            }
            // The reset comes after the check, so the recovery broadcast fires once per run of
            // failures.
            this.errorCount = 0;
            MsgInquire localMsgInquire = (MsgInquire) paramObject1;
            if ((localMsgInquire != null)
                    && (localMsgInquire.getStatus() != null)) {
                if (localMsgInquire.getStatus().getV() != 0)
                    Logger.logInfo(
                            MainService.logTag,
                            "StartMsgInquireIf.MsgInquire.DoLoop.finish...getStatus.getV="
                                    + localMsgInquire.getStatus().getV());
                else if (localMsgInquire.getUid() == UserState
                        .getCidSetting()) {
                    this.service.handleMessages(localMsgInquire.getList());
                }
            }
        } else {
            if (paramInt == 100) {
                this.errorCount = (1 + this.errorCount);
                // Equality means the error broadcast goes out once, at the third failure, and not
                // again at the fourth or later ones. A later success with errorCount of 3 or more
                // then sends the normal broadcast.
                if (this.errorCount == 3) {
                    Intent localIntent = new Intent();
                    localIntent.setAction("elvetec.Zhenfang.BC.ACT_SERVER_CONN_ERROR");
                    this.service.sendBroadcast(localIntent);
                }
            }
            Logger.logInfo(MainService.logTag,
                    "StartMsgInquireIf.MsgInquire.DoLoop.finish...retcode="
                            + paramInt + ",errocount=" + this.errorCount);
        }
    }
}
