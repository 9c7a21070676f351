package elvetec.Http.Intf.Hosts;

import elvetec.Http.Intf.VikIntfCallback;

class VikRunning$1 implements VikIntfCallback {
    final VikRunning owner;
    private final VikIntfServer server;

    VikRunning$1(VikRunning running, VikIntfServer intfServer) {
        this.owner = running;
        this.server = intfServer;
    }

    @Override
    public void doing(int percent, int time, Object obj) {
    }

    @Override
    public void finish(int status, Object obj, Object obj2) {
        VikIntfRunning intfRunning = (VikIntfRunning) obj;
        if (status == 0 && intfRunning.getStatus() != null && intfRunning.getStatus().getV() == 0) {
            this.owner.setLop(intfRunning.getLop());
            this.server.setStatus(intfRunning.getStatus().getV());
            this.server.setDbstatus(0);
            this.owner.MergeToServerList(intfRunning);
        } else {
            this.server.setStatus(1);
            this.server.setDbstatus(0);
        }
        this.owner.saveToFile();
    }
}
