package elvetec.Zhenfang.adapter;

import java.util.Map;

/**
 * 数据项匹配器，用于匹配数据项数据样式
 */
public interface ItemMatcher {
	/**
	 * 判断Map数据是否匹配
	 */
	boolean matches(Map<String, ?> item);
}
