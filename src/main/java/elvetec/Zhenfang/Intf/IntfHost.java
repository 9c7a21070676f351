/*
 * Round-robin picker over the interface base URLs, which come from the zhenfang.intf.url system
 * property.
 */
package elvetec.Zhenfang.Intf;

public class IntfHost {

	private static final String[] baseUrl = {
	System.getProperty("zhenfang.intf.url", "http://host.example/intf/"),
	};

	private static int currentPos = 0;

	public static String getAvailableHostUrl() {
		String result = "";
		/* if has more than one host, change */
		if (baseUrl.length == 0) {
			result = "";
		} else {
			// The index is incremented before it is read. With one URL, (0+1)%1 gives index 0 each
			// time; an empty array returns "".
			++currentPos;
			currentPos %= baseUrl.length;
			result = baseUrl[currentPos];
		}
		return result;
	}
}
