/*
 * Bound service that downloads one file, shows its progress in notification id 0 and opens it with
 * the APK install type when done. onBind reads the URL and title from the intent. The binder
 * starts a thread that runs DownloadRunnable, which calls downloadFile. downloadFile posts
 * progress and completion messages to DownloadHandler and calls progressListener directly. The
 * fields are package-private so that the helper classes in this package share them.
 */
package elvetec.Zhenfang.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import elvetec.Zhenfang.DownloadListener;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.StoragePaths;
import elvetec.Zhenfang.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadService extends Service {
    private final String tag = "download";
    int progress;
    Handler handler = new DownloadHandler(this);
    String downloadUrl;// 下载链接地址
    Notification notification;
    Context context = this;
    NotificationManager notificationManager;
    private DownloadBinder binder;
    Thread downloadThread;// 下载线程
    private Runnable downloadRunnable = new DownloadRunnable(this);
    DownloadListener progressListener;// 下载事件回调

    private String getFileName(String url) {
        String ret = "";
        // A null or empty URL gives an empty name, which leaves filePath equal to
        // StoragePaths.fileDir.
        if (url == null || StringUtils.isEmpty(url)) {
            return ret;
        }
        ret = url.substring(url.lastIndexOf("/"));
        return ret;
    }

    /**
     * Format pattern until onBind puts the title extra into %s.
     */
    String title = "正在下载%s";
    String filePath = "";

    /**
     * 标记为未完成并启动下载线程
     */
    void restart() {
        downloadFinished = false;
        startThread();
    }

    private boolean downloadFinished;// 下载是否完成

    boolean completed = false;

    public static void openFile(Context context, File file) {
        if (file == null) {
            return;
        }
        if (!file.exists()) {
            return;
        }

        Intent intent = new Intent();
        // Needed because the activity is started from a service context, not from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 显示下载进度通知
     */
    void showNotification() {
        long when = System.currentTimeMillis();
        notification = new Notification(R.drawable.icon_notification, "准备下载",
                when);
        // 這裡表示你的通知將如何在下拉列表中顯示
        notification.flags = Notification.FLAG_ONGOING_EVENT
                | Notification.FLAG_NO_CLEAR;

        // The custom layout holds the state text and progress bar that DownloadHandler later
        // updates through notification.contentView.
        RemoteViews contentView = new RemoteViews(getPackageName(),
                R.layout.download_notification_show);
        contentView.setTextViewText(R.id.tv_download_state, title);
        notification.contentView = contentView;

        notificationManager.notify(0, notification); // 发出通知
    }

    @Override
    public IBinder onBind(Intent intent) {
        downloadUrl = intent.getStringExtra("download_url");
        filePath = StoragePaths.fileDir
                + getFileName(downloadUrl);
        // A missing title extra is formatted as the text "null".
        title = String.format(title, intent.getStringExtra("title"));
        // The binder is created in onCreate, which Android calls before onBind.
        return binder;
    }

    /**
     * 启动下载线程
     */
    private void startThread() {
        // Each call replaces downloadThread, the field DownloadBinder checks before it starts
        // another download.
        downloadThread = new Thread(downloadRunnable);
        downloadThread.start();
    }

    /**
     * 安装下载后的apk文件
     */
    void openDownloadedFile() {
        final File file = new File(filePath);
        if (file.exists()) {
            openFile(context, file);
        }
    }

    public long downloadFile(String urlValue, File file) throws Exception {
        long result = 0;
        InputStream inputStream = null;
        HttpURLConnection urlConnection = null;
        FileOutputStream fos = null;
        byte data[] = new byte[1024];
        try {
            int process = 0;
            int length = -1;
            int numread;

            urlConnection = (HttpURLConnection) new URL(urlValue)
                    .openConnection();
            urlConnection.setRequestProperty("User-Agent", "PacificHttpClient");
            urlConnection.setConnectTimeout(30 * 1000);
            urlConnection.setReadTimeout(30 * 1000);
            // The length is -1 when the server does not send it, and then no progress messages are
            // sent at all.
            length = urlConnection.getContentLength();

            // Only 404 is rejected here; other error codes fail when getInputStream throws.
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
                throw new Exception("fail!");
            }

            inputStream = urlConnection.getInputStream();
            fos = new FileOutputStream(file, false);

            while ((numread = inputStream.read(data)) > 0) {
                fos.write(data, 0, numread);
                result += numread;
                // 进度至少增加10%时才更新，否则不更新
                if (length > 0 && (process == 0 || (int) (result * 100 / length) - 10 >= process)) {
                    // The counter rises by exactly 10 for each qualifying chunk, so it can lag the
                    // true percentage. With length 10000 and 1024-byte reads, chunk 1 gives 10,
                    // chunk 2 (20%) gives 20 and the last chunk (100%) gives 100. A message with
                    // 100 is sent only if the counter reaches 100 before the stream ends.
                    process += 10;
                    Message message = handler.obtainMessage();
                    message.what = 1;
                    message.arg1 = process;
                    handler.sendMessage(message);

                    if (progressListener != null) {
                        // Called on the download thread, not through the handler.
                        progressListener.onProgress(process);
                    }
                }

            }

            handler.sendEmptyMessage(0);// 下载完成
            downloadFinished = true;

        } finally {
            // Cleanup runs on success and on failure; any exception still reaches
            // DownloadRunnable.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            if (inputStream != null) {
                inputStream.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
        return result;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // onCreate runs before any bind, so binder and notificationManager are ready when onBind
        // and showNotification use them.
        binder = new DownloadBinder(this);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        stopForeground(true);
    }
}
