/*
 * Integer codes for message kinds: 0 to 7 run in sequence, and OTHER_LOGIN (101) and INFORM (300)
 * sit apart. IM_MSG matches type 0 in MsgObject.
 */
package elvetec.Zhenfang.Intf.Msg;

public class MsgType {
	public final static int IM_MSG = 0;
	public final static int PUSH_MSG = 1;
	public final static int VER_MSG = 2;
	public final static int READED_MSG = 3;
	public final static int NEED_UPDATE_DATA = 4;
	public final static int RELATION_MGR_MSG = 5;
	public final static int HOUSE_NEWS = 6;
	public final static int HOUSE_RECOMMEND = 7;
	
	public final static int INFORM = 300;

	public final static int OTHER_LOGIN = 101;
}
