/*
 * Watches the message box for text holding an IMG_START-+- … -+-IMG_END tag. When one appears, the
 * box is reset to the text and cursor saved before the edit, and the image dialog opens for the
 * name between the markers.
 */
package elvetec.Zhenfang.Chat;

import android.text.Editable;
import android.text.TextWatcher;

class ImageTagTextWatcher implements TextWatcher {
    final ChattingActivity activity;

    int selectionEnd;

    String lastText;
    /**
     * Set just before the restoring setText so that the nested beforeTextChanged does not replace
     * the saved snapshot. It is cleared after skipping that one call.
     */
    boolean ignoreChange;

    ImageTagTextWatcher(ChattingActivity activity) {
        this.activity = activity;
        lastText = "";
        ignoreChange = false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (!ignoreChange) {
            selectionEnd = activity.messageEdit.getSelectionEnd();
            lastText = activity.messageEdit.getText().toString();
        }

        ignoreChange = false;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = activity.messageEdit.getText().toString();
        int startIndex = text.indexOf("IMG_START-+-");
        int endIndex = text.indexOf("-+-IMG_END");
        if (startIndex > -1 && endIndex > -1 && endIndex + "-+-IMG_END".length() <= text.length()) {
            ignoreChange = true;
            try {
                activity.messageEdit.setText(lastText);
                activity.messageEdit.setSelection(selectionEnd);
                // For "hiIMG_START-+-a.png-+-IMG_END", the start marker is at 2 and is 12
                // characters long, and the end marker is at 19. The name is therefore
                // substring(14, 19), which gives "a.png".
                String name = text.substring(startIndex + "IMG_START-+-".length(),
                        endIndex + "-+-IMG_END".length() - "-+-IMG_END".length());
                activity.showImageDialog(name);
            } catch (Exception ex) {

            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
