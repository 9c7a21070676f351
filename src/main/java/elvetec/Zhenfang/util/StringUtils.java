package elvetec.Zhenfang.util;

import elvetec.Zhenfang.AppUtils;

public class StringUtils {

	/** True for null and "". */
	public static boolean isEmpty(String s) {
		return !AppUtils.isNotEmpty(s);
	}
}
