package elvetec.Http.Intf.Hosts;

public class VikIntfServer {

    public VikIntfServer() {
    }
    
    /**
     * @return the baseUrl
     */
    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * @param baseUrl the baseUrl to set
     */
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * @return the status
     */
    public int getStatus() {
        return status;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * @return the dbstatus
     */
    public int getDbstatus() {
        return dbstatus;
    }

    /**
     * @param dbstatus the dbstatus to set
     */
    public void setDbstatus(int dbstatus) {
        this.dbstatus = dbstatus;
    }

    private String baseUrl; // 网址
    private int status; // 状态(0-正常，1-请求失败)
    private int dbstatus; // db状态(0-正常)

}
