/*
 * Reply to a sent message: rid, seqid, a server time string and a nested RespStatus, each with a
 * getter and setter. The ints default to 0 and the others to null until set.
 */
package elvetec.Zhenfang.bean;

public class SendMsgResp {

    private int rid;
    private int seqid;
    private String srvTime;
    private RespStatus status;

    public SendMsgResp() {
    }

    public int getRid() {
        return this.rid;
    }

    public int getSeqid() {
        return this.seqid;
    }

    public String getSrvTime() {
        return this.srvTime;
    }

    public RespStatus getStatus() {
        return this.status;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public void setSeqid(int seqid) {
        this.seqid = seqid;
    }

    public void setSrvTime(String srvTime) {
        this.srvTime = srvTime;
    }

    public void setStatus(RespStatus status) {
        this.status = status;
    }

}
