/*
 * Handler for message sending and read marking. Code 102 sends the SendRequest in obj through
 * MsgSend.Do and counts each attempt. Code 103 marks arg1 as read.
 */
package elvetec.Zhenfang;

import android.os.Handler;
import android.os.Message;

import elvetec.Zhenfang.Intf.Msg.MsgSend;

class MsgSendHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 102:
                // Anything that is not a SendRequest is dropped, including a null obj.
                if (!(msg.obj instanceof SendRequest))
                    return;
                SendRequest localSendRequest = (SendRequest) msg.obj;
                // sendCount is incremented before the call, so the first send logs and reports 1.
                localSendRequest.sendCount = (1 + localSendRequest.sendCount);
                Logger.logInfo(
                        MainService.logTag,
                        "[20131111][sendHandler] msg=" + msg.toString()
                                + ",path=" + localSendRequest.path
                                + ",sendcount=" + localSendRequest.sendCount);
                MsgSend.Do(localSendRequest.context, localSendRequest.params,
                        localSendRequest.path, new MsgSendCallback(this,
                                localSendRequest));
                return;
            case 103:
                // Any 103 messages still queued on MainService.chatHandler are removed before this
                // mark is applied.
                MainService.chatHandler.removeMessages(103);
                int i = msg.arg1;

                AppUtils.markMsgReaded(MainService.appContext, i);
                return;
            default:
                break;
        }
    }
}
