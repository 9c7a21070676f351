package elvetec.Zhenfang.Draw;

/**
 * TextTypeClickListener selects text mode together with setting drawView.currentText.
 */
public enum DrawMode {
	path, // 画笔
	eraser, // 橡皮檫
	text // 文本
}
