package elvetec.Zhenfang.bean;

/**
 * Reply of service_info.php: the counselor of a city, with name, phone and picture URL, and a
 * status.
 */
public class Counselor {

    private String name;
    private String phone;
    private String imgUrl;
    private RespStatus status;

    public Counselor() {
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public String getName() {
        return this.name;
    }

    public String getPhone() {
        return this.phone;
    }

    public RespStatus getStatus() {
        return this.status;
    }
}
