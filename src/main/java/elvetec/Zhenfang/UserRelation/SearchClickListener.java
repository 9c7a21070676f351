/*
 * Checks the typed keyword before a friend search starts. Blank input, or a keyword equal to
 * UserState.getCidSetting(), shows a toast instead of searching.
 */
package elvetec.Zhenfang.UserRelation;

import android.view.View;

import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.account.UserState;

/**
 * Click listener that starts the friend search.
 */
class SearchClickListener implements View.OnClickListener {

    final UserSearchFriendActivity activity;

    SearchClickListener(final UserSearchFriendActivity paramActivity) {
        this.activity = paramActivity;
    }

    /**
     * {@inheritDoc}
     * 
     * Click to search friend
     */
	@Override
	public void onClick(View v) {
		final String search = this.activity.searchEdit.getText().toString();
		if (search == null || "".equals(search.trim())) {
			AppUtils.showToastRes(this.activity.activity,
					R.string.kw_not_empty);
		} else {
			// Both sides are trimmed before comparing, so " 123 " matches a setting of 123. The
			// untrimmed text is what searchFriend receives.
			if(!search.trim().equals(String.valueOf(UserState.getCidSetting()).trim())){
				this.activity.searchFriend(search);
			} else {
				AppUtils.showToastText(this.activity.activity,"不能添加自己");
			}
		}
	}

}
