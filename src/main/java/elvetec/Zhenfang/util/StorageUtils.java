package elvetec.Zhenfang.util;

import java.io.File;

import android.content.Context;

import elvetec.Zhenfang.StoragePaths;

public class StorageUtils {

	/** The folder downloads are written to (StoragePaths.fileDir). */
	public static File getCacheDirectory(Context context) {
		return new File(StoragePaths.fileDir);
	}
}
