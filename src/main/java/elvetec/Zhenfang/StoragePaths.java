/*
 * Derives the media subfolder paths from getAppDir once, when the class loads; none of them are
 * created here, whereas getRootDir creates its folder.
 */
package elvetec.Zhenfang;

public class StoragePaths {

    public static String getRootDir() {
        return AppUtil.getZhenfangDir();
    }

    public static String fileDir = AppUtil.getAppDir() + "/file";
    public static String soundDir = fileDir + "/sound";
    public static String picDir = fileDir + "/pic";
    public static String videoDir = fileDir + "/viedo";

}
