/*
 * Plain data holder for one photo grid entry, or for the add button when isAddButton is true;
 * index starts at -1.
 */
package elvetec.Zhenfang.UserInfo;

public class PhotoItem {
    public boolean isAddButton = false;
    public boolean isSelected = false;
    public int index = -1;
    public int status = 0;

    public String thumbnailPath;
    public String picturePath;

    public int orderNumber = 0;
    public int sortKey = 0;
    public int pictureId = 0;
    public boolean isUploaded = false;
}
