package elvetec.Zhenfang.bean;

import elvetec.Http.Intf.VikStatus;
import elvetec.Zhenfang.Intf.User.EstateUser;

import java.util.ArrayList;

/**
 * Server reply holding a list of EstateUser and a VikStatus. Both stay null until their setters
 * are called.
 */
public class EstateUserList {

   private ArrayList<EstateUser> list;
   private VikStatus status;

   public EstateUserList() {
   }

   public ArrayList<EstateUser> getList() {
      return this.list;
   }

   public VikStatus getStatus() {
      return this.status;
   }

   public void setList(ArrayList<EstateUser> list) {
      this.list = list;
   }

   public void setStatus(VikStatus status) {
      this.status = status;
   }
}
