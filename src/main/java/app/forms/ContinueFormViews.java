/*
 * Holds the views of the contact form in final fields, set once by the constructor, so other code
 * can reach each view directly. FocusChangeListener of kind 3 uses this holder to bring a focused
 * field into view.
 */
package app.forms;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import com.google.android.material.button.MaterialButton;

/** The views of the More screen's contact form (dialog_more_contact). */
public final class ContinueFormViews {
    /**
     * FocusChangeListener posts through this view, so its scroll request runs later on the UI
     * thread rather than inside the focus callback.
     */
    public final ScrollView root;
    public final ImageView btnClose;
    public final MaterialButton btnContinue;
    /** The message body (et_body). */
    public final EditText firstInput;
    /** The answer to the sum (et_captcha). */
    public final EditText secondInput;
    public final AppCompatSpinner spinner;
    public final TextView tvMathCaptcha;

    /**
     * Stores each reference as given, with no null checks.
     */
    public ContinueFormViews(ScrollView root, ImageView btnClose, MaterialButton btnContinue, EditText firstInput, EditText secondInput, AppCompatSpinner spinner, TextView tvMathCaptcha) {
        this.root = root;
        this.btnClose = btnClose;
        this.btnContinue = btnContinue;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.spinner = spinner;
        this.tvMathCaptcha = tvMathCaptcha;
    }
}
