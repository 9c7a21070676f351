/*
 * Pairs a VikIntfCallback with an arbitrary data object so both can be handed around as one value.
 */
package elvetec.Zhenfang;

import elvetec.Http.Intf.VikIntfCallback;

public class CallbackHolder {
	VikIntfCallback callback;
	Object data;
	
	public CallbackHolder(){
		
	}
	
	public CallbackHolder(VikIntfCallback callback,Object data){
		this.callback=callback;
		this.data=data;
	}
}
