/*
 * Keeps a description field within 240 characters and keeps two things in step with it: a
 * remaining-count label and the owner's draft description. Only afterTextChanged does any work. It
 * reads the cursor range from owner.descEdit, trims the excess, rewrites the label, then copies
 * the text into owner.draft.desc.
 */
package elvetec.Zhenfang.UserInfo;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

class DescriptionLimitWatcher implements TextWatcher {
    private final BusinessEstateEditActivity owner;
    private final TextView view;
    DescriptionLimitWatcher(BusinessEstateEditActivity owner, TextView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
    @Override
    public void afterTextChanged(Editable s) {
        int selectionStart = owner.descEdit.getSelectionStart();
        int selectionEnd = owner.descEdit.getSelectionEnd();

        String text = s.toString();
        try{
            // Past 240 characters, the character just before the cursor and any selected range are
            // deleted, which undoes the newest input; with the cursor at 0 only the range from 0
            // to the selection end goes.
            if (text.length() > 240) {
                if (selectionStart > 0) {
                    s.delete(selectionStart-1, selectionEnd);
                } else {
                    s.delete(0, selectionEnd);
                }
            }
            // The label shows 240 minus the length, so 200 characters reads 40 left; a negative
            // result is shown as 0.
            if (240 - text.length() < 0) {
                view.setText("还剩 0 个字");
            } else {
                if (owner.descEdit.getText() != null) {
                    view.setText("还剩 " + (240 - text.length()) + " 个字");
                } else {
                    view.setText("还剩 " + 240 + " 个字");
                }
            }
            if (owner.draft != null) {
                owner.draft.desc = s.toString();
            }
        }catch (Exception e) { e.printStackTrace(); }
    }
};
