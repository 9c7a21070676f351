package elvetec.Http.Intf.Hosts;

public class ServerObject {

    public ServerObject() {
    }

    /**
     * @return the ul
     */
    public String getUl() {
	return ul;
    }


    /**
     * @param ul
     *            the ul to set
     */
    public void setUl(String ul) {
	this.ul = ul;
    }


    private String ul;
}
