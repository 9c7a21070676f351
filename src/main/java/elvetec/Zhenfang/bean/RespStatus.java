/*
 * Status part of a server reply: a string s and an int v. The caches in this document treat v 0 as
 * success.
 */
package elvetec.Zhenfang.bean;

public class RespStatus {

    private String s;
    private int v;

    public RespStatus() {
    }

    public String getS() {
        return this.s;
    }

    public int getV() {
        return this.v;
    }

    public void setS(String s) {
        this.s = s;
    }

    public void setV(int v) {
        this.v = v;
    }
}
