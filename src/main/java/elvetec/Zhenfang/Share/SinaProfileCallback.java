/*
 * Parses the type 2 profile reply into a new ShareProfile on the activity and posts message 1. It
 * posts 10 when the reply is not valid JSON, lacks a field, or the request fails.
 */
package elvetec.Zhenfang.Share;

import org.json.JSONException;
import org.json.JSONObject;

class SinaProfileCallback implements com.a.a.a.b.h {
    final ShareViewActivity activity;

    SinaProfileCallback(ShareViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String response) {
        // The profile is replaced before parsing, so a parse error leaves a partly filled object.
        // The handler then gets 10 and does not call showProfileInfo.
        this.activity.profile = new ShareProfile(this.activity);
        try {
            JSONObject json = new JSONObject(response);
            this.activity.profile.profileImageUrl = json.getString("profile_image_url");
            this.activity.profile.avatarLarge = json.getString("avatar_large");
            this.activity.profile.name = json.getString("name");
            this.activity.profile.location = json.getString("location");
            this.activity.profile.description = json.getString("description");
            this.activity.profile.gender = json.getString("gender");
            // getInt throws when a count is missing or not numeric, and that also makes the reply
            // post 10.
            this.activity.profile.followersCount = json.getInt("followers_count");
            this.activity.profile.friendsCount = json.getInt("friends_count");
            this.activity.profile.statusesCount = json.getInt("statuses_count");

            this.activity.messageHandler.sendEmptyMessage(1);
        } catch (JSONException e) {
            this.activity.messageHandler.sendEmptyMessage(10);
            e.printStackTrace();
        }
    }

    @Override
    public void a(com.a.a.a.l error) {
        // A failed request posts 10, which only counts down the pending replies.
        this.activity.messageHandler.sendEmptyMessage(10);
    }

}
