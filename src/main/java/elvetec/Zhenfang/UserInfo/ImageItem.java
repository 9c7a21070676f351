/*
 * Plain data holder for one image's URLs and flags. index starts at -1, the other ints start at 0
 * and the booleans start at false.
 */
package elvetec.Zhenfang.UserInfo;

public class ImageItem {
	public String thumbUrl;  
    public String imageUrl;  
      
    public boolean selected = false;
    public boolean checked = false;
    
    public int index = -1;
    
    public int sortOrder = 0;
    public int status = 0;
    public int sourceId = 0;
    public int flags = 0;
    
    public boolean uploaded = false;
}
