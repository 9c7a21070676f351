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
	/* a Weibo binding's params: a = its btype, b = account id, c = token, d = expiry time */
	public int a;
	public String b;
	public String c;
	public long d;
	
	public String getContent(){
		return content;
   	}
}
