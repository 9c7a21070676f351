/*
 * Shows one image full screen. A local file from the "file" extra is decoded and shown directly;
 * otherwise a "uri" extra is requested through ImageLoader2, bounded by the display size. With
 * neither extra, or with a file that fails to decode, the title text is made visible instead.
 */
package elvetec.Zhenfang;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import elvetec.Zhenfang.UI.ImageDisplayer;

public class LargerMap_Activity extends BaseActivity {

    private String uri;
    private String filePath;
    private ImageView mapImageView;
    private TextView titleTv;
    ImageDisplayer imageLoader;

    private void loadMap(final String uri, final int maxWidth, final int maxHeight, ImageView locationView) {
        imageLoader = new ImageDisplayer();
        // The callback gets the width and height bounds, and the image view is passed as the
        // target.
        ImageLoader2.loadImage(uri, StoragePaths.picDir, new ImageLoadCallback(this, maxWidth, maxHeight), locationView);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__largermap);
        mapImageView = (ImageView) findViewById(R.id.imageview_largermap);
        titleTv = (TextView)findViewById(R.id.tatle);
        filePath = getIntent().getStringExtra("file");
        uri = getIntent().getStringExtra("uri");
        // A non-empty file path takes priority over the uri.
        if(filePath!=null&&!filePath.equals("")) {
            Bitmap picture = BitmapFactory.decodeFile(filePath);
            if (picture != null&&!picture.equals("")) {
                mapImageView.setImageBitmap(picture);
            } else {
                titleTv.setVisibility(View.VISIBLE);
            }
        }else if(uri!=null&&!uri.equals("")){
            WindowManager wm = (WindowManager)MainService.getAppContext().getSystemService(Context.WINDOW_SERVICE);

            // The display size in pixels comes from the application context's window manager.
            int width = wm.getDefaultDisplay().getWidth();

            int height = wm.getDefaultDisplay().getHeight();
            loadMap(uri,width,height,mapImageView);
        }else {
            titleTv.setVisibility(View.VISIBLE);
        }
    }
}
