/*
 * Handles download events for DownloadService and updates notification id 0. Message 0 means
 * finished, 1 carries a percentage in arg1, and 2 means failure. The handler is created along with
 * the service, so these run on that thread rather than on the download thread.
 */
package elvetec.Zhenfang.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import elvetec.Zhenfang.MainActivity;
import elvetec.Zhenfang.R;

class DownloadHandler extends Handler {
    final DownloadService service;

    DownloadHandler(DownloadService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            // downloadFile sends this after its last progress message, so it is handled after that
            // message; it removes the notification and opens the saved file for installation.
            case 0:// 下载完成
                // 取消通知:使用cancel來取消通知欄的顯示
                service.notificationManager.cancel(0);
                // 文件下載完成後打開安裝頁面
                service.openDownloadedFile();
                break;

            case 1:// 更新进度
                int rate = msg.arg1;
                // Below 100 the custom view is updated in place; for example, rate 30 shows the
                // title followed by "(30%)" and a bar at 30 of 100.
                if (rate < 100) {
                    RemoteViews contentView = service.notification.contentView;
                    contentView.setTextViewText(R.id.tv_download_state,
                            service.title + "(" +
                                    rate + "%" + ")");
                    contentView
                            .setProgressBar(R.id.pb_download, 100, rate, false);
                } else {
                    // 下载完成
                    service.notification.flags = Notification.FLAG_AUTO_CANCEL;

                    // With the custom view dropped, setLatestEventInfo supplies the standard
                    // layout, and tapping it opens MainActivity with completed set to yes.
                    service.notification.contentView = null;
                    Intent intent = new Intent(service.context,
                            MainActivity.class);
                    intent.putExtra("completed", "yes");
                    PendingIntent contentIntent = PendingIntent.getActivity(
                            service.context, 0, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    service.notification.setLatestEventInfo(service.context,
                            "下载完成", "文件已下载完毕", contentIntent);
                    service.completed = true;
                    service.stopSelf();// 停掉服务自身
                }

                // Uses the same id 0 as showNotification, so it replaces the earlier notification
                // instead of adding another.
                service.notificationManager.notify(0, service.notification);// 發出通知
                break;

            case 2:
                // DownloadRunnable sends this when downloadFile throws.
                service.notificationManager.cancel(0);
                break;

            default:
                break;
        }

    }
}
