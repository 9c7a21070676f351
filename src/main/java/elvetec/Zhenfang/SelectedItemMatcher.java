/*
 * Chooses which row shows as selected in DiyuSelectorActivity's lists: setSelectedItem stores a
 * map with the chosen id, and matches compares each row's id to it.
 */
package elvetec.Zhenfang;

import elvetec.Zhenfang.adapter.ItemMatcher;

import java.util.Map;

public class SelectedItemMatcher implements ItemMatcher {

	private Map<String, ?> filter;
	final DiyuSelectorActivity activity;
	public SelectedItemMatcher(DiyuSelectorActivity diyuselectoractivity) {
        activity = diyuselectoractivity;
    }

	public void setSelectedItem(Map<String, ?> map) {
        filter = map;
	}

	@Override
	public boolean matches(Map<String, ?> map) {
		// Both ids pass through text and are parsed as int, so Integer 5 and "5" match. A null row
		// or no selection gives false, and a missing or non-numeric id throws
		// NumberFormatException.
		return (map != null) && (filter != null) && (Integer.valueOf((new StringBuilder()).append("").append(filter.get("id")).toString()).intValue() == Integer.valueOf((new StringBuilder()).append("").append(map.get("id")).toString()).intValue());
	}

}
