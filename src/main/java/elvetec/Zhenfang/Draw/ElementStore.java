/*
 * Holds element snapshots in three maps, one per element kind, each keyed by the element's index.
 * Elements write their own entry through saveTo and read it back through loadFrom.
 */
package elvetec.Zhenfang.Draw;

import java.util.HashMap;

/**
 * 功能: 负责绘图信息的存储 <p>
 * 使用：一个绘图活动只需要创建一个ElementStore实例，<br>
 *     上层代码通过save和load来存取绘图对象信息<br>
 * */
public class ElementStore {
    final DrawActivity activity;

    public HashMap<Integer, TextSnapshot> textSnapshots;// 存放绘图单元快照
    public HashMap<Integer, DashedRectSnapshot> dashedSnapshots;// 存放绘图单元快照
    public HashMap<Integer, RectSnapshot> rectSnapshots;// 存放绘图单元快照

    public ElementStore(DrawActivity activity) {
        this.activity = activity;
        // 新建对象存储
        textSnapshots = new HashMap<Integer, TextSnapshot>();
        dashedSnapshots = new HashMap<Integer, DashedRectSnapshot>();
        rectSnapshots = new HashMap<Integer, RectSnapshot>();

    }
}
