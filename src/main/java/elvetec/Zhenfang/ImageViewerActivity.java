/*
 * Full-screen swipeable image viewer driven by Intent extras: lists of large and small image
 * paths, a start index and an open type. onCreate() reads these, resets an index past the end to 0
 * and calls showImages(). showImages() inflates one page per large path, shows each small image at
 * once through ImageDisplayer, and requests the large image only for the starting page through
 * loadItemImage(). Open type 1 shows a button that returns resultPath to the caller once
 * resultReady is set; any other type shows a save menu.
 */
package elvetec.Zhenfang;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import elvetec.Zhenfang.UI.ImageDisplayer;
import elvetec.Zhenfang.UI.ViewGroupPagerAdapter;

import java.util.ArrayList;

public class ImageViewerActivity extends BaseActivity  implements View.OnClickListener{
	int screenWidth;        // 用于加载和显示图片的视图的宽度和高度
	private final String TAG =".ImageViewerActivity";
    private ArrayList<String> bigImagePaths;	// 图片路径
    private ArrayList<String> smallImagePaths;
    private int currentIndex;	//当前的图片索引
    private int openType; // 表示一种打开类型
    private ImageView titleIcon;
	TextView pageNumTv;
	ViewPager viewPager;
    private RelativeLayout itemLayout;
    /**
     * Sent back through setResult(). The send button refuses to finish until resultReady is true.
     */
    String resultPath;
    boolean resultReady = false;
    ImageDisplayer imageLoader;

    /**
     * Fills a holder with the page's views and hands it with a callback to ImageLoader2, which
     * requests the large image at that index with StoragePaths.picDir as its directory.
     */
    void loadItemImage(int idx, View v) {
    	Logger.logInfo(TAG, "DownLoader ...LoadImage...idx=" + idx + ",size=" + bigImagePaths.size() + ",v=" + v );
        // A null view or an index past the end of the list is skipped.
        if (v != null && idx < bigImagePaths.size()) {
            final String large_path = bigImagePaths.get(idx);
            Logger.logInfo(TAG, "DownLoader ...(" + idx + ") large_path=" + large_path );
            final ImageViewHolder lvh = new ImageViewHolder(this);
            lvh.thumbnail = (ImageView) v.findViewById(R.id.imageview);
            lvh.largeImage = (ImageView) v.findViewById(R.id.imageview_little);
            lvh.container = v.findViewById(R.id.show_download_content);
            lvh.title = (TextView) v.findViewById(R.id.show_download_num);
            
            Logger.logInfo(TAG, "[20130526]LoadImage lvh=" + lvh);
            ImageLoader2.loadImage(large_path, StoragePaths.picDir, new ImageDownloadCallback(this), lvh);
        }
    }

    public void showImages() {
        if (bigImagePaths != null) {
        	//图片总数
            int imgCount = bigImagePaths.size();
            // The counter starts as "1/N" with N in small type.
            pageNumTv.setText(Html.fromHtml( "1"+"<small>/" + imgCount + "</small>"));
            ArrayList<ViewGroup> list = new ArrayList<ViewGroup>();
            for (int i = 0; i < bigImagePaths.size(); i++) {
            	itemLayout = (RelativeLayout) getLayoutInflater().inflate(
                        R.layout.activity_image_viewer_item, null);
            	// Each page's id is its index in the list.
            	itemLayout.setId(i);

                // show_little
                ImageView smallImgView = (ImageView)itemLayout.findViewById(R.id.imageview_little);

                // Small images are optional. A missing or shorter list, or a path that
                // getImagePath() maps to null, leaves that page without a preview.
                if (smallImagePaths != null && smallImagePaths.size() > i) {
                    final String small_path = smallImagePaths.get(i);
                    Logger.logInfo(TAG, "DownLoader ...(" + i + ") small_path=" + small_path );
                    String path = AppUtils.getImagePath(small_path, StoragePaths.picDir);
                    if (path != null) {
                        // The preview is bounded by the screen width in both directions.
                        imageLoader.display(path, screenWidth, screenWidth,
                                false, smallImgView);
                    }
                }
                // Only the starting page gets its large image requested here.
                if (i == currentIndex) {
                    loadItemImage(currentIndex, itemLayout);
                }

                list.add(itemLayout);
            }
            viewPager = (ViewPager) findViewById(R.id.image_viewpager);
            viewPager.setOnPageChangeListener(new ImagePageChangeListener(this, imgCount));
            ViewGroupPagerAdapter adapter = new ViewGroupPagerAdapter(list);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(currentIndex, true);
            // Only one action button is made visible, chosen by the open type.
            if (openType == 1) {
                View v = findViewById(R.id.send_copy_img);
                v.setVisibility(View.VISIBLE);
                v.setOnClickListener(this);
            } else {
                View v = findViewById(R.id.save_btn);
                v.setVisibility(View.VISIBLE);
                v.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_icon:
                finish();
                break;
            case R.id.send_copy_img: { 
                if (openType == 1) {
                    if (resultReady) {
                		Intent intent = new Intent();
                		intent.putExtra("path", resultPath);
                        // Returns result code 0 with the path under the "path" extra.
                        setResult(0, intent);
                        finish();
                    } else {
                        AppUtils.showToastRes(activity,  R.string.waiting_for_big_img);
                    }
                }
            }
            break;
            case R.id.save_btn: {
            	ArrayList<String> options = new ArrayList<String>();
				options.add("保存图片到本地");
				options.add("取消");
				// Option choices are handled by ImageMenuItemClickListener.
				showItemListDialog("图片操作", options, -1, new ImageMenuItemClickListener(this));
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);

        bigImagePaths = getIntent().getStringArrayListExtra("image_path");
        smallImagePaths = getIntent().getStringArrayListExtra("small_image_path");
        currentIndex = getIntent().getIntExtra("index", 0);
        openType = getIntent().getIntExtra("type", 0);

        // An index past the end falls back to the first image. A null list skips this check, and
        // showImages() then does nothing.
        if (bigImagePaths != null && currentIndex >= bigImagePaths.size()) {
        	currentIndex = 0;
        }
        //对标题的定位
        titleIcon = (ImageView) findViewById(R.id.title_icon);
        titleIcon.setOnClickListener(this);
        // 获取屏幕的宽度
        screenWidth = AppUtils.getScreenWidth(activity);
        imageLoader = new ImageDisplayer();
        imageLoader.setPreload(false);
        pageNumTv = (TextView) findViewById(R.id.show_now_num);
        showImages();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases what the displayer holds once the screen is gone.
        imageLoader.clear();
    }
}
