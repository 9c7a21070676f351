/*
 * Comparator that orders MsgObject values by ascending seqid for sorting in MainService.
 */
package elvetec.Zhenfang;

import elvetec.Zhenfang.Intf.Msg.MsgObject;

import java.util.Comparator;

class MsgObjectComparator implements Comparator {
    final MainService service;

    MsgObjectComparator(MainService paramMainService) {
        this.service = paramMainService;
    }

    @Override
    public int compare(Object paramObject1, Object paramObject2) {
        return compareSeqid((MsgObject) paramObject1, (MsgObject) paramObject2);
    }

    public int compareSeqid(MsgObject paramMsgObject1,
            MsgObject paramMsgObject2) {
        // Subtraction gives the sign of the comparison. For example, seqids 7 and 3 give 4, which
        // places 3 first.
        return paramMsgObject1.getSeqid() - paramMsgObject2.getSeqid();
    }
}
