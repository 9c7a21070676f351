/*
 * Lets the user look up another user by id. onCreate wires the back icon and the search button to
 * their listeners, and searchFriend sends the login id together with the entered account as the
 * uid parameter. A searching dialog is shown before the request, and FriendSearchCallback receives
 * the reply.
 */
package elvetec.Zhenfang.UserRelation;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.BaseActivity;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.Intf.User.UserSearchFriend;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UserSearchFriendActivity extends BaseActivity
{
    private TextView searchButton = null;
    EditText searchEdit = null;
    private ImageView titleIcon;

    void searchFriend(String account)
    {
        List<NameValuePair> nv = new ArrayList<NameValuePair>();
        nv.add(new BasicNameValuePair("lgid",
                "" + AppUtil.getIntPrefOrNone(MainService.getAppContext(), AppUtil.loginIdKey)));
        // The account text is sent as given under the uid key, without any parsing.
        nv.add(new BasicNameValuePair("uid", account));
        showLayoutDialog(R.string.is_searching);
        UserSearchFriend.Do(activity, nv, new FriendSearchCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_friend);
        searchEdit = (EditText) findViewById(R.id.search_edit);
        titleIcon = (ImageView) findViewById(R.id.title_icon);
        searchButton = (TextView) findViewById(R.id.go_search);
        titleIcon.setOnClickListener(new BackClickListener(this));
        searchButton.setOnClickListener(new SearchClickListener(this));
    }
}
