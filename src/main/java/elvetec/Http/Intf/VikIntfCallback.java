/*
 * Receives request progress through doing and the final outcome through finish.
 */
package elvetec.Http.Intf;

public interface VikIntfCallback 
{
	public void doing(int arg1, int arg2, Object obj);
	public void finish(int code, Object o, Object error);
}
