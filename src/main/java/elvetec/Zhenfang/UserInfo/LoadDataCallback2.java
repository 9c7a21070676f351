/*
 * Takes the result of a purpose or listing load, then redraws the matching tab from the user's
 * cached list file. On success it reads the file, hides the old rows, and binds one row per detail
 * entry through the activity's static helpers. On failure it schedules another loadPurposeData
 * with the same mode. Nothing past hiding the spinner happens once needsRefresh is false or
 * forbidden is true.
 */
package elvetec.Zhenfang.UserInfo;

import android.os.Handler;
import android.view.View;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.cache.UserPurposeInfoCache;

class LoadDataCallback2 implements VikIntfCallback {
    final UserInfoActivity2 activity;
    /**
     * Fixed when the callback is built and handed to each retry, so every retry reloads the same
     * kind of data.
     */
    private final int mode;

    LoadDataCallback2(UserInfoActivity2 activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void doing(int total, int step, Object extra) {
    }

    @Override
    public void finish(int stat, Object result, Object extra) {
        // The progress layout is hidden for every result, even when the guard below skips the
        // rest.
        activity.progressLayout.setVisibility(View.GONE);
        if (activity.needsRefresh && !activity.forbidden) {

            if (stat == 0) {
                // 成功获取到用户意向信息
                try {
                    // The calling thread pauses 200 ms before the cache file is read; an interrupt
                    // is caught and ignored, and the read still happens.
                    Thread.sleep(200);
                } catch (Exception e1) {
                }

                boolean check = false;
                // The purpose branch needs both mode 0 and tab 0, but the listing branch checks
                // only currentTab == 1. So mode 1 on tab 0 binds nothing, while mode 0 on tab 1
                // still reloads listings.
                if (mode == 0 && activity.currentTab == 0) {
                    // 抓取意向
                    check = activity.purposeInfo.loadFromFile(UserPurposeInfoCache.getListPath(UserPurposeInfoCache.purposePathPrefix, activity.userId));
                    // A false return from loadFromFile means no file was loaded for this user;
                    // only the notice is shown, and the existing rows stay visible.
                    if (!check) {
                        if (activity.titleLabel != null && activity.titleBar != null) {
                            activity.titleLabel.setText("本地未找到意向，正在从服务器获取...");
                            activity.titleBar.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // 隐藏意向区域
                        activity.intention1.setVisibility(View.GONE);
                        activity.intention2.setVisibility(View.GONE);

                        // A file that loads but has no detail list is treated as a user with no
                        // purposes.
                        if (activity.purposeInfo == null || activity.purposeInfo.getDetail() == null) {
                            if (activity.titleLabel != null && activity.titleBar != null) {
                                activity.titleLabel.setText("该用户未添加意向");
                                activity.titleBar.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (activity.titleLabel != null && activity.titleBar != null) {
                                activity.titleLabel.setText("");
                                activity.titleBar.setVisibility(View.GONE);
                            }
                            // Each detail index goes to callBindPurposeItem together with both
                            // intention views and buyClickView.
                            for (int i = 0; i < activity.purposeInfo.getDetail().size(); i++) {
                                UserInfoActivity2.callBindPurposeItem(activity, i, activity.intention1, activity.intention2, activity.buyClickView);
                            }
                        }
                    }
                } else if (activity.currentTab == 1) {
                    // 抓取房源
                    check = activity.purposeInfo.loadFromFile(UserPurposeInfoCache.getListPath(UserPurposeInfoCache.estatePathPrefix, activity.userId));
                    if (!check) {
                        if (activity.titleLabel != null && activity.titleBar != null) {
                            activity.titleLabel.setText("本地未找到房源，正在从服务器获取...");
                            activity.titleBar.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // 隐藏房源区域
                        activity.myListings.setVisibility(View.GONE);
                        activity.myListings1.setVisibility(View.GONE);
                        activity.myListings2.setVisibility(View.GONE);

                        if (activity.purposeInfo == null || activity.purposeInfo.getDetail() == null) {
                            if (activity.titleLabel != null && activity.titleBar != null) {
                                activity.titleLabel.setText("该用户未添加房源");
                                activity.titleBar.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (activity.titleLabel != null && activity.titleBar != null) {
                                activity.titleLabel.setText("");
                                activity.titleBar.setVisibility(View.GONE);
                            }
                            // Each detail index is bound by callBindListing; the three listing
                            // views were hidden above, before binding.
                            for (int i = 0; i < activity.purposeInfo.getDetail().size(); i++) {
                                UserInfoActivity2.callBindListing(activity, i);
                            }
                        }
                    }
                }

                // buyview is redrawn after either branch, and also when neither branch ran.
                View fl = activity.findViewById(R.id.buyview);
                if (fl != null) {
                    fl.postInvalidate();
                }
            } else {
                // 未能立刻获取到用户意向信息，稍后重试
                activity.imageRetries = activity.imageRetries + 1;
                // Starting from 0, the count reaches 1, 2 and 3 and schedules a retry each time;
                // at 4 the loading stops.
                if (activity.imageRetries < 4) {
                    // new Handler() binds to the looper of the calling thread, so this must run on
                    // a thread that has one. The retry fires after 300 ms.
                    new Handler().postDelayed(new RetryLoadRunnable(this, mode), 300);
                }
            }
        }
    }
}
