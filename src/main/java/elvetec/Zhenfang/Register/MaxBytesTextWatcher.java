/*
 * Watches one EditText on the registration screen. After each edit it checks the text's GBK byte
 * length, and if the text is too long it cuts it and moves the cursor to the end.
 */
package elvetec.Zhenfang.Register;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

// Keeps the text within 14 bytes in GBK encoding by dropping the last typed character.
class MaxBytesTextWatcher implements TextWatcher {
    final RegisterActivity activity;
    private final EditText editText;

    MaxBytesTextWatcher(RegisterActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        String text = s.toString();
        try {
            // In GBK a Chinese character takes 2 bytes and an ASCII letter 1, so the limit allows
            // 7 Chinese characters or 14 letters.
            int length = text.getBytes("gbk").length;
            if (length > 14) {
                // With the cursor at 9, characters from 8 up to the selection end are removed. At
                // position 0, the text from 0 to the selection end is removed.
                if (start > 0) {
                    start--;
                    s.delete(start, end);
                } else {
                    s.delete(0, end);
                }
                editText.setText(s);
                editText.setSelection(editText.getText().length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
