package elvetec.Http.Intf.Hosts;

import android.content.Context;

import elvetec.Http.Intf.VikIntfCallback;

class VikRunning$2 implements VikIntfCallback {
    private final VikRunning vikRunning;
    private final Context context;

    VikRunning$2(VikRunning running, Context context) {
        this.vikRunning = running;
        this.context = context;
    }

    @Override
    public void doing(int percent, int time, Object obj) {
    }

    @Override
    public void finish(int status, Object obj, Object obj2) {
        VikIntfRunning intfRunning = (VikIntfRunning) obj;
        if (status == 0 && intfRunning.getStatus() != null && intfRunning.getStatus().getV() == 0) {
            this.vikRunning.setLop(intfRunning.getLop());
            this.vikRunning.MergeToServerList(intfRunning);
            this.vikRunning.saveToFile();
            this.vikRunning.UpdateStatus(this.context);
        }
    }
}
