/*
 * Screen that shares a text to the microblog service selected by the "sharetype" extra. onCreate
 * reads the extras and sets the title. The share button goes through btnShareOnClick, which looks
 * for an installed client app: if one is found it starts a background runnable once per activity,
 * otherwise it takes the in-app path. For Sina, ensureAuthThenShare loads the stored token and
 * either calls postShare or starts authorization. For Tencent, shareIfLoggedIn either calls
 * startShare or asks WeiboShareHelper to log in first. The handler and the callbacks are all built
 * with a reference back to this activity.
 */
package elvetec.Zhenfang.Share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.a.a_2;
import com.baidu.location.BDLocation;

import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.BaseActivity;
import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.StoragePaths;
import elvetec.Zhenfang.UI.ShareTask;
import elvetec.Zhenfang.location.LocationHelper;

import java.io.File;

public class ShMsgSelActivity extends BaseActivity
        implements View.OnClickListener {
    /**
     * File name under StoragePaths.fileDir for the picture that postShare attaches; the file is
     * created once and reused on later shares.
     */
    private static final String APP_SHARE_IMAGE = "share_img.png";
    String[] shareClients;
    String shareText;
    /**
     * tencentThread and sinaThread are set once and never cleared in this class, so each
     * client-app share starts at most one thread per activity instance.
     */
    Thread tencentThread;
    Thread sinaThread;
    private ImageView shareImage;
    /**
     * Loaded lazily from WeiboAuthPrefs by postShare and reloaded on every ensureAuthThenShare
     * call.
     */
    private a_2 shareSdk;

    private String logTag7 = ".ShMsgSelActivity";
    private int shareType = 0;

    private final int shareRequestCode = 12;

    Handler handler;
    public ShMsgSelActivity() {
        // Handler(Callback) binds to the looper of the thread that constructs the activity, which
        // is the main thread for activities the system creates.
        handler = new Handler(new ShMsgSelHandler(this));
    }

    void postShare(String text) {
        // This method never dismisses the dialog it shows here.
        showLayoutDialog(R.string.is_doing);
        File picFile = new File(StoragePaths.fileDir
                + "/" + APP_SHARE_IMAGE);
        // The pic_share drawable is decoded and saved only when the file is missing; the bitmap is
        // recycled right after saving because only the file is used afterwards.
        if (!picFile.exists()) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.pic_share);
            AppUtils.saveAsJpeg(bitmap, StoragePaths.fileDir + "/" + APP_SHARE_IMAGE);
            bitmap.recycle();
            System.gc();
        }
        if (this.shareSdk == null) {
            this.shareSdk = WeiboAuthPrefs.loadWeiboToken(this.activity);
        }
        com.a.a.a.a.a reqApi = new com.a.a.a.a.a(shareSdk);
        // Coordinates stay as the string "0" when LocationHelper returns no location; otherwise
        // they hold the decimal text of the latitude and longitude.
        String latitude = "0";
        String longitude = "0";
        BDLocation loc = LocationHelper.getLocation(this, null);
        if (loc != null) {
            latitude = loc.getLatitude() + "";
            longitude = loc.getLongitude() + "";
        }
        ShareResultListener listener = new ShareResultListener(this);
        // Checked again because saving may not have produced the file; the call that takes the
        // picture path is used only when the file exists.
        if (picFile.exists()) {
            reqApi.a(text, picFile.getPath(), latitude, longitude, listener);
        } else {
            reqApi.a(text, latitude, longitude, listener);
        }
    }

    final void startShare(String text) {
        showLayoutDialog(R.string.is_doing);
        // Only constructs a ShareTask around a ShareWeiboTask that holds the text; this method
        // makes no further call on it.
        new ShareTask(new ShareWeiboTask(this, text));
    }

    protected void shareIfLoggedIn(Activity context) {
        if (context != null) {
            // A null context does nothing. With valid authorization the text is shared at once;
            // otherwise WeiboShareHelper.shareToWeibo is given a RetryShareCallback tied to this
            // activity.
            if (WeiboShareHelper.isWeiboAuthValid(context)) {
                startShare(shareText);
            } else {
                WeiboShareHelper.shareToWeibo(context, new RetryShareCallback(this));
            }
        }
    }

    public void btnShareOnClick(View v) {
        shareClients = null;
        // The switch tests shareType from the intent, not the clicked view, so the button always
        // shares to the target chosen when the screen opened. A type such as renren_weibo or 0
        // matches no case, and the click does nothing.
        switch (shareType) {
            // 分享到新浪微博
            case R.id.sina_weibo:
                // A null result means no matching client was found and the in-app path runs;
                // otherwise a ShareImage2Runnable thread starts unless one was already started.
                shareClients = ShareAppFinder.findShareActivity("sina.weibo");
                if (shareClients == null) {
                    ensureAuthThenShare();
                } else {
                    if (sinaThread == null) {
                        sinaThread = new Thread(new ShareImage2Runnable(this));
                        sinaThread.start();
                    }
                }
                break;
            // 分享到腾讯微博
            case R.id.tencent_weibo:
                shareClients = ShareAppFinder.findShareActivity("tencent.WBlog");
                if (shareClients == null) {
                    shareIfLoggedIn(activity);
                } else {
                    Logger.logInfo(logTag7, "client != null start " + shareClients[0]);
                    if (tencentThread == null) {
                        tencentThread = new Thread(new ShareImageRunnable(this));
                        tencentThread.start();
                    }
                }
                break;

            default:
                break;
        }
    }

    protected void ensureAuthThenShare() {
        // The token is reloaded from preferences on each call, replacing any shareSdk that
        // postShare loaded earlier.
        this.shareSdk = WeiboAuthPrefs.loadWeiboToken(this.activity);
        // When shareSdk.a() returns true the text is posted directly; otherwise authorizeSina runs
        // with an AuthSuccessCallback.
        if (this.shareSdk.a()) {
            postShare(shareText);
        } else
            WeiboShareHelper.authorizeSina(this.activity, new AuthSuccessCallback(this));
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode and data are ignored, so every result returned to this activity goes to
        // bindWeiboAccount with only its resultCode.
        WeiboShareHelper.bindWeiboAccount(activity, resultCode, new RetryShareCallbackAlt(this));
    }

    public void onClick(View v) {
        btnShareOnClick(v);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shmsel);
        Intent intent = getIntent();
        // sharetype carries a view id such as R.id.sina_weibo; the default 0 selects no title and
        // no share branch.
        this.shareType = intent.getIntExtra("sharetype", 0);
        this.shareText = intent.getStringExtra("sharetext");
        // A missing sharetext falls back to a fixed HTML anchor string.
        if (this.shareText == null)
            this.shareText = "<a href=\"http://www.homes-app.example\">安居网</a>";
        TextView title = (TextView) this.findViewById(R.id.title);
        this.shareImage = ((ImageView) findViewById(R.id.share_img));
        ((Button) findViewById(R.id.btnShare)).setOnClickListener(this);
        // renren_weibo gets a title, but btnShareOnClick has no branch for it.
        switch (this.shareType) {
            case R.id.sina_weibo:
                title.setText("分享到新浪微博");
                break;
            case R.id.tencent_weibo:
                title.setText("分享到腾讯微博");
                break;
            case R.id.renren_weibo:
                title.setText("分享到人人网");
                break;
        }

    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    protected void onResume() {
        super.onResume();
    }

    public void titleBackOnClick(View v) {
        finish();
    }

}
