package elvetec.Zhenfang.Share;

/**
 * The signed-in Weibo user's profile, as SinaProfileCallback reads it and ShareViewActivity shows it.
 */
class ShareProfile {
	String profileImageUrl, avatarLarge, name, location, description, gender;
	int followersCount, friendsCount, statusesCount;

	final ShareViewActivity activity;

	ShareProfile(ShareViewActivity activity) {
		this.activity = activity;
	}
}
