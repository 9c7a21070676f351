/*
 * Runnable that asks UserPurposeInfoCache to load purpose info for the owner's uid using its
 * loadState, wrapping itself in a UserDetailCallback that receives the result.
 */
package elvetec.Zhenfang.UserInfo;

import elvetec.Zhenfang.cache.UserPurposeInfoCache;

class IntentionPublishTask implements Runnable {
    final BusinessIntentionEditActivity owner;

    IntentionPublishTask(BusinessIntentionEditActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        UserPurposeInfoCache
                .loadUserPurposeInfo(owner.uid, owner.loadState, new UserDetailCallback(this));
    }
}
