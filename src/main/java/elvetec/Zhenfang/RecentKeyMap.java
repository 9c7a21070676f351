/*
 * Keeps up to 100 recent keys; adding the 101st drops the eldest key both here and from
 * ImageLoader2.softCache.
 */
package elvetec.Zhenfang;

import java.util.LinkedHashMap;
import java.util.Map;

//保存最近的key信息
class RecentKeyMap extends LinkedHashMap<String, Boolean>{
	@Override
	protected boolean removeEldestEntry(Map.Entry<String,Boolean> eldest) {  
        if (size() > 100) {  
            ImageLoader2.softCache.remove(eldest.getKey());
            return true;
        }  
        return false;  
    }  
}
