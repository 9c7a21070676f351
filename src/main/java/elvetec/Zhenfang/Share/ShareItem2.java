package elvetec.Zhenfang.Share;

/**
 * Fields are public and written directly; content is the only one with a getter.
 */
public class ShareItem2 {
	public int type;
	public boolean selected;

	public String title;
	public String content;
	public double price;
	
	public String getContent(){
		return content;
   	}
}
