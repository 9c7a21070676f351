/*
 * Shows the user's profile screen. When UserState.isSettingEnabled() is true it shows a header
 * with background, avatar, name and id; otherwise it shows a top bar and a login entry. Both sit
 * above a list of rows that open other screens. onCreate picks the layout, and onResume repeats
 * that choice only while loggedIn is false. Tapping the avatar or background records which one was
 * tapped in editingAvatar. The picked image then returns through onActivityResult, is saved to
 * photoPath, cropped in ClipActivity and uploaded as type 1 or 2.
 */
package elvetec.Zhenfang;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import elvetec.Zhenfang.Chat.ClipActivity;
import elvetec.Zhenfang.Chat.My_Favorites_Activity;
import elvetec.Zhenfang.Chat.Transaction_History_Activity;
import elvetec.Zhenfang.Chat.Who_Visited_Me_Activity;
import elvetec.Zhenfang.Intf.CheckVersion;
import elvetec.Zhenfang.Intf.User.UserInfo;
import elvetec.Zhenfang.Intf.User.UserPicture;
import elvetec.Zhenfang.Register.LoginActivity;
import elvetec.Zhenfang.Register.RegisterActivity3;
import elvetec.Zhenfang.Setting.MyListingsActivity;
import elvetec.Zhenfang.Setting.SettingActivity;
import elvetec.Zhenfang.UI.ImageDisplayer;
import elvetec.Zhenfang.UI.MultiButtonDialog;
import elvetec.Zhenfang.UserInfo.OneAnswerActivity;
import elvetec.Zhenfang.account.UserState;
import elvetec.Zhenfang.cache.UserInfoCache;
import elvetec.Zhenfang.util2.BitmapUtils;
import elvetec.Zhenfang.util.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Handles every row and header click itself through onClick. It relies on BaseActivity for
 * activity, showFullDialog and showItemListDialogWithFlag.
 */
public class MyInfoActivity3 extends BaseActivity implements View.OnClickListener {
    TextView nameText;
    private TextView uidText;
    private View topBar;
    static int userInfoRetryCount = 0;
    private RelativeLayout saleListingsLayout, intentLayout,
            advisorLayout, agencyLayout, calculatorLayout,
            favoritesLayout, visitedLayout, historyLayout,
            settingLayout, serviceLayout;
    ImageView avatarImage;
    ImageView backgroundImage;
    private View loginView;
    static ImageView noticeView;
    View progressLayout;
    /**
     * Id read from UserState.getCidSetting(). It is shown in uidText and used as the key for
     * UserInfoCache.loadUserInfo, so both must be refreshed together.
     */
    int houseId;
    private View infoContainer;
    /**
     * Match the type values passed to uploadPortrait: 1 for the avatar, 2 for the background.
     */
    private final int avatarType = 1, backgroundType = 2;
    /**
     * Set on each tap of the avatar or background and read only when the cropped image is
     * uploaded. A tap on the background followed by an upload therefore sends type 2.
     */
    boolean editingAvatar;

    // 各控件的点击响应
    @Override
    public void onClick(View v) {
        // Rows that need an account (sale listings, intent, favorites, visited) return early with
        // a login prompt when loggedIn is false. The other rows open their screen unconditionally.
        switch (v.getId()) {
            // 点击头像和背景的response
            case R.id.Background_imageview: {
                // Must be written before the dialog opens, because the upload in onActivityResult
                // happens after other activities return and only this field remembers which image
                // was tapped.
                editingAvatar = false;
                showAvatarOptionsDialog();
                break;
            }
            case R.id.touxiang: {
                editingAvatar = true;
                showAvatarOptionsDialog();
                break;
            }
            case R.id.denglv:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.btn_login:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.btn_register:
                startActivity(new Intent(this, RegisterActivity3.class));
                break;
            case R.id.my_sale_listings: {
                // Returning here skips startActivity, so a logged-out user never reaches
                // MyListingsActivity.
                if (!loggedIn) {
                    showFullDialog("用户未登录，请登录再尝试", "登录/注册", "取消", new LoginNavClickListener(MyInfoActivity3.this),
                            new CancelClickListener(MyInfoActivity3.this));
                    return;
                }
                Intent my_dp = new Intent(getApplicationContext(),
                        MyListingsActivity.class);
                // The listings screen receives urole 1 here, while the intent screen below
                // receives urole 0.
                my_dp.putExtra("urole", 1);
                startActivity(my_dp);
                break;
            }
            // 我的意向
            case R.id.my_intent: {
                if (!loggedIn) {
                    showFullDialog("用户未登录，请登录再尝试", "登录/注册", "取消", new LoginRedirectClickListener(MyInfoActivity3.this),
                            new DismissClickListener(MyInfoActivity3.this));
                    return;
                }
                Intent my_intent = new Intent(getApplicationContext(), MyIntention.class);
                my_intent.putExtra("urole", 0);
                startActivity(my_intent);
                break;
            }
            case R.id.my_advisor:
                startActivity(new Intent(getApplicationContext(), OneAnswerActivity.class));
                break;

            case R.id.agency:
                startActivity(new Intent(getApplicationContext(), TradingandmortgageActivity.class));
                break;
            case R.id.my_calculator:
                startActivity(new Intent(getApplicationContext(), HouseLoanActivity.class));
                break;
            case R.id.my_favorites:
                if (!loggedIn) {
                    showFullDialog("用户未登录，请登录再尝试", "登录/注册", "取消",
                            new LoginButtonClickListener(MyInfoActivity3.this), new CloseClickListener(MyInfoActivity3.this));
                    return;
                }
                startActivity(new Intent(activity, My_Favorites_Activity.class));
                break;
            case R.id.visited_me:
                if (!loggedIn) {
                    showFullDialog("用户未登录，请登录再尝试", "登录/注册", "取消",
                            new LoginPromptClickListener(MyInfoActivity3.this), new ExitClickListener(MyInfoActivity3.this));
                    return;
                }
                startActivity(new Intent(activity,
                        Who_Visited_Me_Activity.class));
                break;
            case R.id.historical_trading:
                startActivity(new Intent(activity,
                        Transaction_History_Activity.class));
                break;
            case R.id.my_set:
                Intent setting = new Intent(activity, SettingActivity.class);
                // The notice dot is cleared as settings opens, and isUpdate true tells
                // SettingActivity that the dot was showing when the row was tapped.
                if (noticeView.getVisibility() == View.VISIBLE) {
                    noticeView.setVisibility(View.GONE);
                    setting.putExtra("isUpdate", true);
                }
                startActivity(setting);
                break;
            case R.id.my_service:
                // The dialog text is the service_phone string resource; CallPhoneClickListener
                // handles the call button and no listener is given for cancel.
                MultiButtonDialog callCenterDialog = new MultiButtonDialog(activity, getText(R.string.service_phone).toString(), "呼叫", "取消",
                        new CallPhoneClickListener(MyInfoActivity3.this), null);
                callCenterDialog.show();
                break;
            default:
                break;
        }
    }

    private String avatarLocalTag = "AVATAR_LOCAL",
            backgroundTag = "BACKGROUND";
    /**
     * Shared file path for the whole image flow: the 1002 result is decoded from it, the rotated
     * bitmap is written back to it, ClipActivity receives it, and the upload reads it.
     */
    String photoPath;

    /**
     * Starts true and is recomputed in onCreate; onResume re-checks the account state only while
     * this is false.
     */
    private boolean loggedIn = true;
    UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinfo3);
        // 定义各个控件
        userInfo = new UserInfo();
        infoContainer = findViewById(R.id.myinfosll);
        // 背景，头像
        backgroundImage = (ImageView) findViewById(R.id.Background_imageview);
        backgroundImage.setOnClickListener(this);
        avatarImage = (ImageView) findViewById(R.id.touxiang);
        avatarImage.setOnClickListener(this);
        loginView = findViewById(R.id.denglv);
        loginView.setOnClickListener(this);
        saleListingsLayout = (RelativeLayout) findViewById(R.id.my_sale_listings);
        saleListingsLayout.setOnClickListener(this);
        intentLayout = (RelativeLayout) findViewById(R.id.my_intent);
        intentLayout.setOnClickListener(this);
        advisorLayout = (RelativeLayout) findViewById(R.id.my_advisor);
        advisorLayout.setOnClickListener(this);
        agencyLayout = (RelativeLayout) findViewById(R.id.agency);
        agencyLayout.setOnClickListener(this);
        calculatorLayout = (RelativeLayout) findViewById(R.id.my_calculator);
        calculatorLayout.setOnClickListener(this);
        favoritesLayout = (RelativeLayout) findViewById(R.id.my_favorites);
        favoritesLayout.setOnClickListener(this);
        visitedLayout = (RelativeLayout) findViewById(R.id.visited_me);
        visitedLayout.setOnClickListener(this);
        historyLayout = (RelativeLayout) findViewById(R.id.historical_trading);
        historyLayout.setOnClickListener(this);
        settingLayout = (RelativeLayout) findViewById(R.id.my_set);
        settingLayout.setOnClickListener(this);
        serviceLayout = (RelativeLayout) findViewById(R.id.my_service);
        serviceLayout.setOnClickListener(this);
        topBar = findViewById(R.id.top_bar);
        noticeView = (ImageView) findViewById(R.id.notice);
        // Read before uidText is filled, so the id label shows this value.
        houseId = UserState.getCidSetting();
        progressLayout = findViewById(R.id.progress_lay);
        // 本地背景图片和头像的目录
        String path_temp = AppUtil.getAppDir() + "/file" + "/pic";
        // nameText显示昵称
        nameText = (TextView) findViewById(R.id.name);
        // uidText显示UID
        uidText = (TextView) findViewById(R.id.text_uid);
        uidText.setText("真房号: " + houseId);
        // Logged-out layout: header views are hidden and infoContainer is re-anchored below the
        // top bar so the list does not sit under a hidden image.
        if (!UserState.isSettingEnabled()) {
            backgroundImage.setVisibility(View.GONE);
            uidText.setVisibility(View.GONE);
            nameText.setVisibility(View.GONE);
            avatarImage.setVisibility(View.GONE);
            topBar.setVisibility(View.VISIBLE);
            // addRule with BELOW replaces any earlier BELOW anchor on the same params, so
            // switching between the two layouts always leaves one anchor.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) infoContainer.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, R.id.top_bar);
            infoContainer.setLayoutParams(lp);
            loggedIn = false;
            loginView.setVisibility(View.VISIBLE);
        } else {
            backgroundImage.setVisibility(View.VISIBLE);
            uidText.setVisibility(View.VISIBLE);
            nameText.setVisibility(View.VISIBLE);
            avatarImage.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) infoContainer.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, R.id.Background_imageview);
            infoContainer.setLayoutParams(lp);
            loggedIn = true;
            loginView.setVisibility(View.GONE);
            // true bypasses the one-hour throttle in checkUpdate, so a version check is sent on
            // every logged-in creation.
            checkUpdate(activity, true);
            loadHouseDetail();
        }
    }

    /**
     * Builds the form fields for the picture request and hands the file path to UserPicture.Do.
     * The type field is 1 for the avatar and 2 for the background.
     */
    private void uploadPortrait(String path, int type) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Login id read from preferences through AppUtil.getIntPrefOrNone and sent as a string by
        // concatenating it with an empty string.
        params.add(new BasicNameValuePair("lgid", AppUtil
                .getIntPrefOrNone(MainService.getAppContext(), AppUtil.loginIdKey)
                + ""));
        params.add(new BasicNameValuePair("act", "portrait"));
        params.add(new BasicNameValuePair("type", type + ""));
        // The progress overlay is shown before the request starts; this method never hides it
        // again.
        progressLayout.setVisibility(View.VISIBLE);
        UserPicture.Do(activity, params, path, new UserPictureCallback(MyInfoActivity3.this));
    }

    void loadLocalImage(String path, ImageView view) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        view.setImageBitmap(bitmap);
    }

    /**
     * Sends a version check for this package and its version code. It returns false for a null
     * context or a throttled call, and true once the request has been handed to CheckVersion.Do.
     */
    public static boolean checkUpdate(final Context context, boolean noIgore) {
        if (context == null) {
            return false;
        }
        if (!noIgore) {
            // 一个小时检查一次更新
            long lastCheckTime = AppUtil.getLongPref(context, AppUtil.lastCheckVerKey, 0);
            long time = System.currentTimeMillis();
            // With noIgore false, a check is skipped within 3,600,000 ms of the stored time. For
            // example, last check 1,000,000 and now 2,000,000 gives 2,000,000 < 4,600,000, so it
            // returns false. Nothing in this method stores a new time.
            if (time < (lastCheckTime + 1 * 60 * 60 * 1000)) {
                return false;
            }
        }

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("pkg", context.getPackageName()));
        params.add(new BasicNameValuePair("code", String.valueOf(Utility.getVerCode(context))));
        // CheckVersionBannerCallback receives the same context that was used for the request.
        CheckVersion.Do(context, params, new CheckVersionBannerCallback(context));
        return true;
    }

    private ImageDisplayer imageDisplayer;

    /**
     * Downloads or reads pictureURL into StoragePaths.picDir and lets ImageLoadCallback2 place the
     * result into image_view.
     */
    final void loadRemoteImage(String pictureURL, final ImageView image_view) {
        imageDisplayer = new ImageDisplayer();
        ImageLoadCallback2 callback = new ImageLoadCallback2(this, image_view);
        String filePath = StoragePaths.picDir;
        ImageLoader2.loadImage(pictureURL, filePath, callback, image_view);
    }

    /**
     * Offers two sources, the album first and the camera second; PhotoPickListener receives the
     * chosen index.
     */
    final void showPhotoSourceDialog() {
        ArrayList<String> chooseList = new ArrayList<>();
        chooseList.add("从相册中选择");
        chooseList.add("使用照相机");
        showItemListDialogWithFlag("操作", chooseList, -1, true,
                new PhotoPickListener(MyInfoActivity3.this));

    }

    /**
     * Offers viewing the large avatar first and uploading second; ImageItemClickListener receives
     * the choice.
     */
    private void showAvatarOptionsDialog() {
        ArrayList<String> chooseList = new ArrayList<String>();
        chooseList.add("查看大头像");
        chooseList.add("上传");
        showItemListDialogWithFlag("请选择", chooseList, -1, true,
                new ImageItemClickListener(MyInfoActivity3.this));
    }

    /**
     * Loads profile data for the current houseId asynchronously; UserInfoLoadCallback receives the
     * result.
     */
    final void loadHouseDetail() {
        UserInfoCache.loadUserInfo(houseId,
                new UserInfoLoadCallback(MyInfoActivity3.this));
    }

    /**
     * Decodes only the header, so no pixel memory is allocated. BitmapFactory leaves outWidth and
     * outHeight at -1 when it cannot read the file, so an unreadable or non-image path returns
     * false.
     */
    public boolean isValidImage(String path) {
        BitmapFactory.Options options = null;
        if (null == options) {
            options = new BitmapFactory.Options();

        }
        // 仅仅解码边界信息
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return !options.mCancel && options.outWidth != -1
                && options.outHeight != -1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 1001、1002：取得图片后先保存再进入裁剪；1003、1004：上传图片
        if (requestCode == 1001
                || requestCode == 1002) {
            // For 1001 the bitmap comes from the returned intent; for 1002 it is decoded from
            // photoPath. If neither source yields a bitmap, bmp stays null and nothing is saved or
            // cropped.
            Bitmap bmp = null;
            if (requestCode == 1001) {
                if (data != null) {
                    bmp = Utility.getPhtoRequestBitmap(this, data);
                }
            } else if (requestCode == 1002) {
                if (photoPath != null) {
                    // Bounds the decode to 3 * 360 = 1080 pixels per side to limit memory use.
                    bmp = BitmapUtils.decodeScaledBitmap(photoPath, 3 * 360, 3 * 360);
                }
            }
            // The EXIF orientation of photoPath is applied so the saved JPEG is upright before
            // cropping.
            int degree = BitmapUtils.readPictureDegree(photoPath);
            if (degree != 0) {
                bmp = BitmapUtils.rotate(bmp, degree);
            }
            if (bmp != null) {
                // Overwrites photoPath with the upright JPEG, then releases the bitmap before the
                // clip screen allocates its own.
                AppUtils.saveAsJpeg(bmp, photoPath);
                bmp.recycle();
                bmp = null;
                System.gc();
                if (AppUtils.isNotEmpty(photoPath)) {
                    File file = new File(photoPath);
                    if (file.exists()) {
                        // ClipActivity crops the file at photoPath. It returns with request code
                        // 1004, which sends the flow to the upload branch below.
                        Intent clipIntent = new Intent(activity, ClipActivity.class);
                        clipIntent.putExtra("path", photoPath);
                        clipIntent.putExtra("limit", false);
                        // Using 1004 here is what chains crop into upload; changing the code
                        // without changing the else-if below would stop the upload.
                        startActivityForResult(clipIntent,
                                1004);
                    } else {
                        AppUtils.showToastRes(this, R.string.not_exist);
                        return;
                    }
                } else {
                    AppUtils.showToastRes(this, R.string.not_exist);
                    return;
                }
            }
        } else if ((requestCode == 1004
                || requestCode == 1003) && photoPath != null) {
            // Upload runs only when the file at photoPath exists; editingAvatar picks type 1 for
            // the avatar and 2 for the background.
            File file = new File(photoPath);
            if (file != null) {
                if (file.exists()) {
                    if (editingAvatar) {
                        uploadPortrait(photoPath, 1);
                    } else {
                        uploadPortrait(photoPath, 2);
                    }
                }
            }
        }
        // Called after the handling above, for every request code, so BaseActivity also sees each
        // result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 监听返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed while AppUtils.checkDoubleBackExit returns false; only when it
        // returns true does the default back handling run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (!AppUtils.checkDoubleBackExit(this))) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // Runs only while logged out, so a session that was already logged in at onCreate does not
        // reload profile data on every resume.
        if (!loggedIn) {
            if (!UserState.isSettingEnabled()) {
                backgroundImage.setVisibility(View.GONE);
                uidText.setVisibility(View.GONE);
                nameText.setVisibility(View.GONE);
                avatarImage.setVisibility(View.GONE);
                topBar.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) infoContainer.getLayoutParams();
                lp.addRule(RelativeLayout.BELOW, R.id.top_bar);
                infoContainer.setLayoutParams(lp);
                loggedIn = false;
                loginView.setVisibility(View.VISIBLE);
            } else {
                backgroundImage.setVisibility(View.VISIBLE);
                uidText.setVisibility(View.VISIBLE);
                nameText.setVisibility(View.VISIBLE);
                avatarImage.setVisibility(View.VISIBLE);
                // Unlike the logged-in branch of onCreate, this branch also hides the top bar.
                topBar.setVisibility(View.GONE);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) infoContainer.getLayoutParams();
                lp.addRule(RelativeLayout.BELOW, R.id.Background_imageview);
                infoContainer.setLayoutParams(lp);
                loggedIn = true;
                loginView.setVisibility(View.GONE);
                // Re-read because the id may have been set while another screen was in front, for
                // example after logging in.
                houseId = UserState.getCidSetting();
                uidText.setText("真房号: " + houseId);
                // Sends the version check and profile load that onCreate skipped when it started
                // logged out.
                checkUpdate(activity,true);
                loadHouseDetail();
            }
        }
        super.onResume();
    }
}
