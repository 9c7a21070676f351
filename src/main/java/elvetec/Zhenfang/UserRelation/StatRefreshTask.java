/*
 * RelationStatCallback posts this runnable 200 ms after a failed stat request so that refreshStats
 * runs again.
 */
package elvetec.Zhenfang.UserRelation;

class StatRefreshTask implements Runnable
{
    final RelationStatCallback owner;

    StatRefreshTask(RelationStatCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        owner.activity.refreshStats();
    }
}
