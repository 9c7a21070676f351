/*
 * Plain mutable record of one photo entry, holding paths and flags. photoId starts at -1 and the
 * other numbers at 0.
 */
package elvetec.Zhenfang.UserInfo;

public class PhotoRecord {
	public String smallImagePath;
	public String imagePath;
	public boolean isAddButton = false;
	public boolean selected = false;
	public int photoId = -1;
	public int status = 0;
	public int position = 0;
	public int flag = 0;
	public int count = 0;
	public boolean enabled = false;
}
