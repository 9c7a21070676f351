/*
 * Copy helpers that report failure as false instead of throwing. copyFile and copyAsset open a
 * source stream, pass it to copyStream to write dst, and close it in a finally block.
 */
package elvetec.Zhenfang.util2;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.regex.Pattern;

public class FileUtils {
    
    @SuppressWarnings("unused")
    private static final Pattern SAFE_CHARS_PATTERN = Pattern
            .compile("[\\w%+,./=_-]+");

    /**
     * Unlike copyAsset, this does not create dst's folder, and a missing source or folder gives
     * false.
     */
    public static boolean copyFile(File src, File dst) {
        boolean succeed = false;
        try {
            InputStream in = new FileInputStream(src);
            try {
                succeed = copyStream(in, dst);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            succeed = false;
        }
        return succeed;
    }

    /**
     * Copies a bundled asset to dst, creating dst's folder. Returns false on any IOException,
     * including a missing asset.
     */
    public static boolean copyAsset(Context context, String name, File dst) {
        boolean succeed = false;
        try {
            dst.getParentFile().mkdirs();
            InputStream in = context.getAssets().open(name);
            try {
                succeed = copyStream(in, dst);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            succeed = false;
        }
        return succeed;
    }

    /**
     * Overwrites dst and leaves in open for the caller; any IOException gives false and may leave
     * a partly written file.
     */
    public static boolean copyStream(InputStream in, File dst) {
        boolean succeed = false;
        try {
            OutputStream out = new FileOutputStream(dst);
            try {
                byte[] buf = new byte[8192];
                int len;
                // read returns -1 only at end of stream, so a zero-length read writes nothing and
                // the loop continues.
                while ((len = in.read(buf)) >= 0) {
                    out.write(buf, 0, len);
                }
            } finally {
                out.flush();
                out.close();
            }
            succeed = true;
        } catch (IOException e) {
        }
        return succeed;
    }

}
