/*
 * Holds a fixed, ordered table of 25 bracketed smiley codes mapped to drawable ids, the last one
 * being a delete key. A LinkedHashMap keeps insertion order, and smileyResIds copies the ids in
 * that same order, so index i in getResIdAt and getKeyAt refers to the same entry. Both are built
 * once in the static initializer.
 */
package elvetec.Zhenfang.Chat;

import elvetec.Zhenfang.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class SmileyTable
{
    private static LinkedHashMap<String, Integer> smileyMap;
    private static ArrayList<Integer> smileyResIds;
    
    static {
        SmileyTable.smileyMap = null;
        SmileyTable.smileyResIds = null;
        (SmileyTable.smileyMap = new LinkedHashMap<String, Integer>()).put("[微笑]", R.drawable.smiley_0);
        SmileyTable.smileyMap.put("[撇嘴]", R.drawable.smiley_1);
        SmileyTable.smileyMap.put("[发呆]", R.drawable.smiley_2);
        SmileyTable.smileyMap.put("[得意]", R.drawable.smiley_3);
        SmileyTable.smileyMap.put("[大哭]", R.drawable.smiley_4);
        SmileyTable.smileyMap.put("[睡觉]", R.drawable.smiley_5);
        SmileyTable.smileyMap.put("[尴尬]", R.drawable.smiley_6);
        SmileyTable.smileyMap.put("[调皮]", R.drawable.smiley_7);
        SmileyTable.smileyMap.put("[呲牙]", R.drawable.smiley_8);
        SmileyTable.smileyMap.put("[惊讶]", R.drawable.smiley_9);
        SmileyTable.smileyMap.put("[难过]", R.drawable.smiley_10);
        SmileyTable.smileyMap.put("[冷汗]", R.drawable.smiley_11);
        SmileyTable.smileyMap.put("[偷笑]", R.drawable.smiley_12);
        SmileyTable.smileyMap.put("[可爱]", R.drawable.smiley_13);
        SmileyTable.smileyMap.put("[惊悚]", R.drawable.smiley_14);
        SmileyTable.smileyMap.put("[流汗]", R.drawable.smiley_15);
        SmileyTable.smileyMap.put("[大兵]", R.drawable.smiley_16);
        SmileyTable.smileyMap.put("[奋斗]", R.drawable.smiley_17);
        SmileyTable.smileyMap.put("[晕眩]", R.drawable.smiley_18);
        SmileyTable.smileyMap.put("[折磨]", R.drawable.smiley_19);
        SmileyTable.smileyMap.put("[再见]", R.drawable.smiley_20);
        SmileyTable.smileyMap.put("[擦汗]", R.drawable.smiley_21);
        SmileyTable.smileyMap.put("[抠鼻]", R.drawable.smiley_22);
        SmileyTable.smileyMap.put("[鼓掌]", R.drawable.smiley_23);
        SmileyTable.smileyMap.put("[delete]", R.drawable.chat_face_del);
        // Filled from values(), which a LinkedHashMap returns in insertion order.
        SmileyTable.smileyResIds = new ArrayList<Integer>();
        for (final Integer intVal : SmileyTable.smileyMap.values()) {
            SmileyTable.smileyResIds.add(intVal);
        }
    }
    
    /**
     * Returns 0 for an index at or past the end. A negative index throws from get.
     */
    public static int getResIdAt(final int index) {
        int res = 0;
        if (SmileyTable.smileyResIds != null && index < SmileyTable.smileyResIds.size()) {
            res = SmileyTable.smileyResIds.get(index);
        }
        return res;
    }
    
    /**
     * The key must be one of the table's codes: a missing key yields null, and unboxing null to
     * int throws NullPointerException.
     */
    public static int getResId(final String key) {
        int res = 0;
        if (SmileyTable.smileyMap == null) {
            res = 0;
        }
        else {
            res = SmileyTable.smileyMap.get(key);
        }
        return res;
    }
    
    /**
     * Returns the live static map, not a copy, so changes made through it reach every caller.
     */
    public static HashMap<String, Integer> getSmileyMap() {
        return SmileyTable.smileyMap;
    }
    
    /**
     * Walks entries in insertion order until the counter reaches index, so cost grows with the
     * index. Returns null for a negative index or one at or past the size.
     */
    public static String getKeyAt(final int index) {
        String res = null;
        if (SmileyTable.smileyMap == null || index >= SmileyTable.smileyMap.size()) {
            res = null;
        }
        else {
            int i = 0;
            for (final Map.Entry<String, Integer> entry : SmileyTable.smileyMap.entrySet()) {
                if (i == index) {
                    res = entry.getKey();
                    break;
                }
                ++i;
            }
        }
        return res;
    }
    
    public static ArrayList<Integer> getResIdList() {
        return SmileyTable.smileyResIds;
    }
    
    /**
     * Returns 25 once the static block has run.
     */
    public static int getCount() {
        int first = 0;
        if (SmileyTable.smileyMap != null) {
            first = SmileyTable.smileyMap.size();
        }
        return first;
    }
}
