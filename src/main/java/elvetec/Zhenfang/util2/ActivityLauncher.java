/*
 * Static shortcuts that build an explicit intent for one screen, add fixed extras and start it
 * from the caller's context. startDownload instead starts DownloadService with the URL and title,
 * binds to it once to hand over a progress listener and start the download, and then drops the
 * binding.
 */
package elvetec.Zhenfang.util2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import elvetec.Zhenfang.Chat.ChattingActivity;
import elvetec.Zhenfang.HouseLoanActivity;
import elvetec.Zhenfang.MyIntention;
import elvetec.Zhenfang.DownloadListener;
import elvetec.Zhenfang.Setting.MyListingsActivity;
import elvetec.Zhenfang.TradeHelp.EstateCounselorActivity;
import elvetec.Zhenfang.TradeHelp.MortgageActivity3;
import elvetec.Zhenfang.TradeHelp.TradeHelpActivity3;
import elvetec.Zhenfang.UserInfo.OneAnswerActivity;
import elvetec.Zhenfang.service.DownloadService;

public class ActivityLauncher {
    public static void startMyIntention(Context context) {

        Intent i = new Intent(context, MyIntention.class);
        i.putExtra("urole", 0);

        context.startActivity(i);
    }

    /**
     * The argument is sent under the key cid.
     */
    public static void startEstateCounselor(Context context, int clicked_building_photo_id) {
        Intent intent = new Intent(context, EstateCounselorActivity.class);
        intent.putExtra("cid", clicked_building_photo_id);
        context.startActivity(intent);
    }
    
    /**
     * The service is started before binding so it keeps running after the binding is dropped.
     * Binding and unbinding both use the application context, because unbindService must be called
     * on the same context that bound and that context does not end with the caller's screen.
     */
    public static void startDownload(Context context,String download_url, String title) {
        
        // Progress is ignored; the listener exists only so the binder gets a non-null one.
        final DownloadListener callback = new NoOpCallback();
        final ServiceConnection inner = new CallbackServiceConnection(callback);
        final Context appContext = context.getApplicationContext();
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Delegation comes first so the download is started while the connection is still
                // bound.
                inner.onServiceConnected(name, service);
                // The download has begun; the started service no longer needs this binding.
                appContext.unbindService(this);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                inner.onServiceDisconnected(name);
            }
        };
        Intent startIntent = new Intent(context, DownloadService.class);
        startIntent.putExtra("download_url", download_url);
        startIntent.putExtra("title", title);
        context.startService(startIntent);
        appContext.bindService(startIntent, connection, Context.BIND_AUTO_CREATE);
        
    }

    public static void startMyListings(Context context) {
        Intent intent = new Intent(context, MyListingsActivity.class);
        intent.putExtra("urole", 1);
        context.startActivity(intent);
    }

    public static void startOneAnswer(Context context) {
        Intent intent = new Intent(context, OneAnswerActivity.class);
        context.startActivity(intent);
    }

    public static void startTradeHelp(Context context) {
        Intent intent = new Intent(context, TradeHelpActivity3.class);
        context.startActivity(intent);
    }

    public static void startMortgage(Context context) {
        Intent intent = new Intent(context, MortgageActivity3.class);
        context.startActivity(intent);
    }

    public static void startHouseLoan(Context context) {
        Intent intent = new Intent(context, HouseLoanActivity.class);
        context.startActivity(intent);
    }

	/**
	 * Opens a chat with a fixed account, role 1 and display name.
	 */
	public static void startChatting(Context context) {
		Intent intent = new Intent(context, ChattingActivity.class);
		intent.putExtra("anotherUid", 1000);//1000 是官方帐号
		intent.putExtra("anotherRole", 1);
		intent.putExtra("anotherName", "安居助手");
		intent.putExtra("relation", -1);//-1表示尚未建立关系
		context.startActivity(intent);
	}
}
