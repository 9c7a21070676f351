/*
 * Runnable that reloads the activity's data by calling loadData when it runs.
 */
package elvetec.Zhenfang.UserInfo;

class MyInfoRefreshTask implements Runnable
{
	final MyInfoActivity3_1 activity;
	
	MyInfoRefreshTask(MyInfoActivity3_1 a)
	{
		activity = a;
	}
	
    public void run()
    {
        activity.loadData();
    }
}
