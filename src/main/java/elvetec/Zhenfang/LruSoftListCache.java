/*
 * Map from key to callback-holder list, capped at 10 live entries; each extra entry pushes the
 * eldest into ImageLoader2.softCache as a SoftReference.
 */
package elvetec.Zhenfang;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

// 超出容量时, 最旧的条目转入软引用缓存
class LruSoftListCache extends LinkedHashMap<String, ArrayList<CallbackHolder>> {
	LruSoftListCache(int _max_size, float _initial_capacity, boolean _ordered) {
		// The arguments go to LinkedHashMap's initialCapacity, loadFactor and accessOrder
		// constructor; a true last argument makes "eldest" mean least recently accessed.
		super(_max_size, _initial_capacity, _ordered);
		_capacity = 10;
	}
	
	@Override
	protected boolean removeEldestEntry(Map.Entry<String,ArrayList<CallbackHolder>> eldest) {  
        // LinkedHashMap calls this after each insertion, so the size exceeds 10 by at most one
        // before the eldest entry is moved out.
        if (size() > _capacity) {  
            ImageLoader2.softCache.put(eldest.getKey(), new SoftReference<ArrayList<CallbackHolder>>(eldest.getValue()));  
            return true;  
        }  
        return false;  
    }  
	
	private int _capacity;
}
