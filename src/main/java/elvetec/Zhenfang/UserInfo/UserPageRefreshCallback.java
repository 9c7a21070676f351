/*
 * Finishes loadUserInfo by reloading the activity's userInfo from its cache file. On success it
 * fills the user page from that data: the attention text from the relation, the head image, the
 * background image, and a round portrait that falls back to one or two letters of the user's name.
 * Each missing view is skipped on its own, so a layout that lacks some of them still shows the
 * rest. A failure reruns loadUserInfo 300 ms later while userInfoRetryCount stays below 4. A
 * forbidden activity changes nothing on screen.
 */
package elvetec.Zhenfang.UserInfo;

import android.os.Handler;
import android.view.View;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.Intf.User.UserRelationMgr;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.cache.UserInfoCache;

// activity.loadUserInfo()
class UserPageRefreshCallback implements VikIntfCallback {
    final UserInfoActivity2 activity;
    UserPageRefreshCallback(UserInfoActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void doing(int total, int progress, Object result) {
    }

    @Override
    public void finish(int status, Object response, Object result) {
        // The file is read before the status and forbidden checks, so the in-memory userInfo
        // follows the cache even when the request failed.
        if (activity.userInfo!=null)
            activity.userInfo.loadFromFile(UserInfoCache.getListPath(activity.userId));
        if (!activity.forbidden) {
            if (status==0) {
            	
                if (activity.userInfo!=null&&activity.userInfo.getDetail()!=null) {
                    activity.relation = activity.userInfo.getDetail().getRelation();
                    // Attention and friend relations show add_attention_no; normal, black and fans
                    // relations show add_attention; any other value leaves the text unchanged.
                    if (activity.relation==UserRelationMgr.attention_person||activity.relation==UserRelationMgr.friend_person) {
                        if(activity.attentionText!=null){
                        	activity.attentionText.setText(R.string.add_attention_no);
                        }
                    }
                    else if (activity.relation==UserRelationMgr.normal_person||activity.relation==UserRelationMgr.black_person||activity.relation==UserRelationMgr.fans_person) {
                        if(activity.attentionText!=null){
                        	activity.attentionText.setText(R.string.add_attention);
                        }
                    }
                }
                
                if (activity.userInfo!=null&&activity.userInfo.getDetail()!=null&&activity.userInfo.getDetail().getImgthumb()!=null&&!activity.userInfo.getDetail().getImgthumb().equals("")) {  //有头像
                	
                    if(activity.headImageText!=null){
                    	activity.headImageText.setVisibility(View.GONE);
                    }
                    
                    if(activity.headImage!=null&&activity.headImageText!=null){
                    	   // The load size comes from the head view's layout params, so it follows
                    	   // the size set in the layout.
                    	   int headHeight=activity.headImage.getLayoutParams().height;
                           int headWidth=activity.headImage.getLayoutParams().width;
                           
                           UserInfoActivity2.callLoadImage(activity, activity.userInfo.getDetail().getImgthumb(), headHeight, headWidth,activity.headImage, activity.headImageText);
                    }
                }
                if(activity.backgroundImage!=null){
                	
                	if(activity.userInfo != null &&
       		        		activity.userInfo.getDetail() != null &&
       		        		activity.userInfo.getDetail().getBgimg() != null &&
       		        		!activity.userInfo.getDetail().getBgimg().equals("")){
                		 
                   		 UserInfoActivity2.callLoadThumb(activity, activity.userInfo.getDetail().getBgimg(), activity.backgroundImage, null);
       		        }else{
       		        	// With no background image, the click handler is cleared along with
       		        	// showing default_back, so tapping the default picture does nothing.
       		        	activity.backgroundImage.setOnClickListener(null);
                       	activity.backgroundImage.setImageResource(R.drawable.default_back);
       		         }
                	
                }
                
                if(activity.headPortrait!=null && activity.headPortraitText!=null){
                	if(activity.userInfo != null &&
        		        		activity.userInfo.getDetail() != null &&
        		        		activity.userInfo.getDetail().getImgthumb() != null &&
        		        		!activity.userInfo.getDetail().getImgthumb().equals("")){
                		
                		// The letter placeholder is hidden before the thumbnail load starts; the
                		// loader also receives the text view.
                		activity.headPortraitText.setVisibility(View.GONE);
                	
                		UserInfoActivity2.callLoadThumb(activity, activity.userInfo.getDetail().getImgthumb(), activity.headPortrait, activity.headPortraitText);
        		    }else{
    		        		activity.headPortrait.setOnClickListener(null);
                		activity.headPortraitText.setVisibility(View.VISIBLE);
            			activity.headPortrait.setImageResource(R.drawable.buy_no_pictures);
            			// A zero border leaves the placeholder picture without a ring.
            			activity.headPortrait.setBorderWidth(0);
    	                
            			if(activity.userInfo != null &&
            	        		activity.userInfo.getDetail() != null &&
            	        		activity.userInfo.getDetail().getUname() != null &&
            	        		!activity.userInfo.getDetail().getUname().equals("")){
						// Initials come from the trimmed name. With two or more characters, the
						// first two are uppercased, and their byte count under the platform
						// default charset, UTF-8 on Android, decides how many are kept. A name
						// that trims to one character or to nothing is shown whole.
						if (activity.userInfo.getDetail().getUname().trim().length() > 1) {
							String headName = activity.userInfo.getDetail()
									.getUname().trim().substring(0, 2)
									.toUpperCase();
							int length = headName.getBytes().length;

							// Six bytes means two three-byte characters, such as two Chinese
							// characters, so only the first is kept. Two bytes means two
							// single-byte letters, so "ab" becomes "AB". Any other count, such as
							// 4 for a letter plus a Chinese character, keeps only the first.
							if (length == 6) {
								if (headName != null && !headName.equals("")) {
									headName = headName.substring(0, 1);
									activity.headPortraitText
											.setVisibility(View.VISIBLE);
									activity.headPortraitText
											.setText(headName);
								}
							} else if (length == 2) {
								if (headName != null && !headName.equals("")) {
									activity.headPortraitText
											.setVisibility(View.VISIBLE);
									activity.headPortraitText
											.setText(headName);
								}
							} else {
								if (headName != null && !headName.equals("")) {
									headName = headName.substring(0, 1);
									activity.headPortraitText
											.setVisibility(View.VISIBLE);
									activity.headPortraitText
											.setText(headName);
								}
							}

						} else {
							String headName = activity.userInfo.getDetail()
									.getUname().trim().toUpperCase();
							activity.headPortraitText
									.setVisibility(View.VISIBLE);
							activity.headPortraitText.setText(headName);
						}
            			}else{
    	            	// When the cached detail has no name, the activity's userName is used with
    	            	// the same initials rules.
    	            	if(activity.userName != null && 
    	            			!activity.userName.equals("")){
    	            		
    	            		if (activity.userName.trim().length() > 1) {
								String headName = activity.userName
										.trim().substring(0, 2)
										.toUpperCase();
								int length = headName.getBytes().length;

								if (length == 6) {
									if (headName != null
											&& !headName.equals("")) {
										headName = headName.substring(
												0, 1);
										activity.headPortraitText
												.setVisibility(View.VISIBLE);
										activity.headPortraitText
												.setText(headName);
									}
								} else if (length == 2) {
									if (headName != null
											&& !headName.equals("")) {
										activity.headPortraitText
												.setVisibility(View.VISIBLE);
										activity.headPortraitText
												.setText(headName);
									}
								} else {
									if (headName != null
											&& !headName.equals("")) {
										headName = headName.substring(
												0, 1);
										activity.headPortraitText
												.setVisibility(View.VISIBLE);
										activity.headPortraitText
												.setText(headName);
									}
								}

							} else {
								String headName = activity.userName
										.trim().toUpperCase();
								activity.headPortraitText
										.setVisibility(View.VISIBLE);
								activity.headPortraitText
										.setText(headName);
							}
    	            	}
            			}
    		        }
                }
                
                
            } else {
                // Counter kept on the activity: failures 1, 2 and 3 schedule a retry, and the
                // fourth leaves the page as it is.
                activity.userInfoRetryCount++;
                if (activity.userInfoRetryCount<4) {
                    // new Handler() binds to the calling thread's Looper, so the retry runs on the
                    // thread that delivered this callback.
                    Handler handler=new Handler();
                    handler.postDelayed(new UserPageRetryRunnable(this), 300);
                }
            }
        }
    }
};
