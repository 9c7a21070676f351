package elvetec.Zhenfang.bean;

import elvetec.Zhenfang.bean.RespStatus;
import elvetec.Zhenfang.Intf.User.EstateUser;

import java.util.ArrayList;

/**
 * Server reply holding a list of EstateUser and a RespStatus. Both stay null until their setters
 * are called.
 */
public class EstateUserList {

   private ArrayList<EstateUser> list;
   private RespStatus status;

   public EstateUserList() {
   }

   public ArrayList<EstateUser> getList() {
      return this.list;
   }

   public RespStatus getStatus() {
      return this.status;
   }

   public void setList(ArrayList<EstateUser> list) {
      this.list = list;
   }

   public void setStatus(RespStatus status) {
      this.status = status;
   }
}
