/*
 * A Runnable that starts loading the purpose list for MyIntention's uid, page 0, and sends the
 * reply to IntentionLoadCallback.
 */
package elvetec.Zhenfang;

import elvetec.Zhenfang.cache.UserPurposeInfoCache;

class LoadIntentionRunnable implements Runnable {
    final MyIntention intention;
    
    LoadIntentionRunnable(final MyIntention intention) {
        this.intention = intention;
    }
    
    @Override
    public void run() {
        UserPurposeInfoCache.loadUserPurposeInfo(this.intention.uid, 0, new IntentionLoadCallback(this));
    }
}
