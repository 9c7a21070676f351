/*
 * Named result codes: OK is zero and FAIL is one.
 */
package elvetec.Http.Intf;

public class VikStatusCode
{
	public static final int OK = 0;
	public static final int FAIL = 1;
}
