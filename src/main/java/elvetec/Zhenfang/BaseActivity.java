/*
 * A base Activity that screens extend to show one popup at a time and to keep a few shared
 * lifecycle steps. Every show method first calls dismissDialogs, then builds and shows a new
 * dialog and keeps it in the field for its kind, so a later call can close it. The callbacks
 * passed to the dialogs are wrapped in small listener classes that take this activity and the
 * caller's ResultCallback. onCreate sets the activity field and onDestroy clears it, so the dialog
 * builders only work between those two calls. onResume queues a location request and may start an
 * automatic login.
 */
package elvetec.Zhenfang;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import elvetec.Zhenfang.UI.ChoiceDialog;
import elvetec.Zhenfang.UI.DateSelectDialog;
import elvetec.Zhenfang.UI.GridDialog;
import elvetec.Zhenfang.UI.InputDialog;
import elvetec.Zhenfang.UI.ListDialog;
import elvetec.Zhenfang.UI.MultiButtonDialog;
import elvetec.Zhenfang.UI.TwoButtonDialog;
import elvetec.Zhenfang.account.UserState;
import elvetec.Zhenfang.location.LocationHelper;
import elvetec.Zhenfang.util.Utility;

import java.util.ArrayList;

public abstract class BaseActivity extends Activity
{
    /**
     * Set to this in onCreate and cleared in onDestroy; the dialogs are built with it, so a show
     * call after onDestroy passes null.
     */
    public Activity activity;
    /**
     * Holds whichever MultiButtonDialog was shown last; it is the only dialog that isDialogShowing
     * checks.
     */
    private Dialog dialog;
    private ListDialog itemListDialog;
    private GridDialog contentDialog;
    DateSelectDialog confirmDialog;
    TwoButtonDialog actionDialog;
    ChoiceDialog choiceDialog;
    InputDialog optionDialog;
    /**
     * Checked in onResume; a subclass can set it to false to skip the automatic login.
     */
    protected boolean autoLogin = true;
    private static String logTag;
    /**
     * False from onCreate and true after onDestroy, so asynchronous callbacks can check whether
     * the screen is gone.
     */
    public boolean destroyed;
    
    static {
        BaseActivity.logTag = ".BaseActivity";
    }
    
    /**
     * Each of these four methods closes any open popup, shows a MultiButtonDialog built from the
     * given arguments and returns it, so the caller can change it further.
     */
    public Dialog showLayoutDialog(final int layoutId) {
        this.dismissDialogs();
        (this.dialog = new MultiButtonDialog(this.activity, layoutId)).show();
        return this.dialog;
    }
    
    public Dialog showDialogWithListener(final int layoutId, final View.OnClickListener onClickListener) {
        this.dismissDialogs();
        (this.dialog = new MultiButtonDialog(this.activity, layoutId, onClickListener)).show();
        return this.dialog;
    }
    
    public Dialog showTwoButtonDialog(final String text, final View.OnClickListener onClickListener, final View.OnClickListener onClickListener2) {
        this.dismissDialogs();
        (this.dialog = new MultiButtonDialog(this.activity, text, onClickListener, onClickListener2)).show();
        return this.dialog;
    }
    
    public Dialog showFullDialog(final String message, final String sureText, final String cancelText, final View.OnClickListener onClickListener, final View.OnClickListener onClickListener2) {
        this.dismissDialogs();
        (this.dialog = new MultiButtonDialog(this.activity, message, sureText, cancelText, onClickListener, onClickListener2)).show();
        return this.dialog;
    }
    
    /**
     * A dialog is dismissed and its field cleared only while it is showing; a dialog that is
     * already hidden keeps its reference until the next show of the same kind replaces it.
     */
    public void dismissDialogs() {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
            this.dialog = null;
        }
        if (this.itemListDialog != null && this.itemListDialog.isShowing()) {
            this.itemListDialog.dismiss();
            this.itemListDialog = null;
        }
        if (this.optionDialog != null && this.optionDialog.isShowing()) {
            this.optionDialog.dismiss();
            this.optionDialog = null;
        }
        if (this.confirmDialog != null && this.confirmDialog.isShowing()) {
            this.confirmDialog.dismiss();
            this.confirmDialog = null;
        }
        if (this.actionDialog != null && this.actionDialog.isShowing()) {
            this.actionDialog.dismiss();
            this.actionDialog = null;
        }
        if (this.contentDialog != null && this.contentDialog.isShowing()) {
            this.contentDialog.dismiss();
            this.contentDialog = null;
        }
        if (this.choiceDialog != null && this.choiceDialog.isShowing()) {
            this.choiceDialog.dismiss();
            this.choiceDialog = null;
        }
    }
    
    /**
     * Makes the label's parent enlarge the touch area after layout, then strips the text s from
     * the label and trims it. For example, with label "120 m²" and s "m²" the value becomes "120".
     * That value goes to SearchClickListener with the other arguments. A null s is joined as the
     * text "null", and a null textView does nothing.
     */
    public void setupTrimmedTextClick(final TextView textView, final String text, final String s, final int i, final int j) {
        if (textView != null) {
            final View view = (View)textView.getParent();
            view.post(new TextTouchAreaExpander(this, view, textView));
            final String label = textView.getText().toString();
            String replace = label;
            if (label.contains("" + s)) {
                replace = label.replace("" + s, "");
            }
            String trimmed = replace;
            if (AppUtils.isNotEmpty(replace)) {
                trimmed = replace.trim();
            }
            textView.setOnClickListener(new SearchClickListener(this, text, trimmed, s, i, j, textView));
        }
    }
    
    /**
     * setMaxLength and setInputText are applied after show(), on the dialog that is already open.
     */
    public void showOptionDialog(final String title, final String inputText, final String unit, final int maxLength, final int inputType, final ResultCallback resultCallback) {
        this.dismissDialogs();
        (this.optionDialog = new InputDialog(this.activity, title, unit, inputType, new OptionDialogCallback(this, resultCallback))).show();
        this.optionDialog.setMaxLength(maxLength);
        this.optionDialog.setInputText(inputText);
    }
    
    /**
     * Shows a DateSelectDialog; the chosen value reaches resultCallback through
     * ValueClickListener.
     */
    public void showConfirmDialog(final String title, final String hint, final String defaultDate, final ResultCallback resultCallback) {
        this.dismissDialogs();
        (this.confirmDialog = new DateSelectDialog(this.activity, title, hint, defaultDate, new ValueClickListener(this, resultCallback))).show();
    }
    
    /**
     * The first and second texts are set after the dialog is shown, in that order, and after the
     * length limit.
     */
    public void showChoiceDialog(final String title, final String secondText, final String firstText, final String unit, final int maxLength, final int inputType, final ResultCallback resultCallback) {
        this.dismissDialogs();
        (this.choiceDialog = new ChoiceDialog(this.activity, title, unit, inputType, new ChoiceDialogCallback(this, resultCallback))).show();
        this.choiceDialog.setMaxLength(maxLength);
        this.choiceDialog.setFirstText(firstText);
        this.choiceDialog.setSecondText(secondText);
    }
    
    /**
     * Shows a TwoButtonDialog with start and end values; JoinedTextClickListener passes the result
     * on to resultCallback.
     */
    public void showInputDialog(final String title, final String hint, final String startTime, final String endTime, final ResultCallback resultCallback) {
        this.dismissDialogs();
        (this.actionDialog = new TwoButtonDialog(this.activity, title, hint, startTime, endTime, new JoinedTextClickListener(this, resultCallback))).show();
    }
    
    /**
     * Same as showItemListDialogWithFlag with leftAligned fixed to true.
     */
    public void showItemListDialog(final String title, final ArrayList<String> list, final int selectedIndex, final AdapterView.OnItemClickListener onItemClickListener) {
        this.dismissDialogs();
        (this.itemListDialog = new ListDialog(this.activity, title, list, selectedIndex, true, onItemClickListener)).show();
    }
    
    public void showItemListDialogWithFlag(final String title, final ArrayList<String> list, final int selectedIndex, final boolean leftAligned, final AdapterView.OnItemClickListener onItemClickListener) {
        this.dismissDialogs();
        (this.itemListDialog = new ListDialog(this.activity, title, list, selectedIndex, leftAligned, onItemClickListener)).show();
    }
    
    /**
     * Shows a GridDialog built from the ContentValues rows; a tap goes straight to the caller's
     * item listener.
     */
    public void showContentDialog(final String s, final ArrayList<ContentValues> list, final AdapterView.OnItemClickListener onItemClickListener) {
        this.dismissDialogs();
        (this.contentDialog = new GridDialog(this.activity, s, list, onItemClickListener)).show();
    }
    
    /**
     * Only the MultiButtonDialog field counts; list, input, date, choice and grid dialogs are not
     * checked here.
     */
    public boolean isDialogShowing() {
        return this.dialog != null && this.dialog.isShowing();
    }
    
    /**
     * Posting to the parent runs TouchAreaExpander2 after the next layout pass, when the view has
     * its real bounds.
     */
    public void expandClickableArea(final View view) {
        if (view != null) {
            final View view2 = (View)view.getParent();
            view2.post(new TouchAreaExpander2(this, view2, view));
        }
    }
    
    @Override
    protected void onCreate(final Bundle bundle) {
        Logger.logInfo(BaseActivity.logTag, "[lifecycle]onCreate...");
        super.onCreate(bundle);
        // Set after super.onCreate, so subclasses can use it from their own onCreate onward.
        this.activity = this;
        this.destroyed = false;
    }
    
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return true;
    }
    
    @Override
    protected void onDestroy() {
        Logger.logInfo(BaseActivity.logTag, "[lifecycle]onDestroy...");
        super.onDestroy();
        this.destroyed = true;
        // Cleared after super.onDestroy so that code still running does not keep the destroyed
        // activity in memory.
        this.activity = null;
    }
    
    @Override
    protected void onPause() {
        Logger.logInfo(BaseActivity.logTag, "[lifecycle]onPause...");
        super.onPause();
    }
    
    @Override
    protected void onResume() {
        Logger.logInfo(BaseActivity.logTag, "[lifecycle]onResume...");
        super.onResume();
        // Runs on every resume, not only the first, so location is requested again each time the
        // screen comes back.
        LocationHelper.queueLocation(this.getApplicationContext(), null);
        // Auto-login needs all three: the subclass allows it, UserState.isSettingEnabled() is
        // false and MainService reports running.
        if (this.autoLogin && !UserState.isSettingEnabled() && MainService.running) {
            Utility.autoLoginIf(this);
        }
    }
}
