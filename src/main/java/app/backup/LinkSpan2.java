/*
 * Clickable text span for the intro screen that opens the terms or privacy screen on tap and draws
 * itself as an underlined link.
 */
package app.backup;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.raldetec.holydays.IntroActivity;
import com.raldetec.holydays.TermsPrivacyActivity;
import kotlin.jvm.internal.Intrinsics;

// kind 0 links to the terms of use, any other kind to the privacy policy.
public final class LinkSpan2 extends ClickableSpan {
    public final IntroActivity activity;
    public final int kind;
    public final int linkColor;

    /**
     * The argument order is colour before kind, unlike the field order, so callers pass (activity,
     * linkColor, kind).
     */
    public LinkSpan2(IntroActivity introActivity, int linkColor, int kind) {
        super();
        this.kind = kind;
        this.activity = introActivity;
        this.linkColor = linkColor;
    }

    @Override
    public final void onClick(View view) {
        // Each tap builds a fresh intent through PrefsHelper.termsIntent for the chosen
        // LegalDocType and starts it from the intro activity.
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(view, "widget");
                int i = TermsPrivacyActivity.DEFAULT_TYPE;
                this.activity.startActivity(PrefsHelper.termsIntent(this.activity, LegalDocType.TERMS_OF_USE));
                break;
            default:
                Intrinsics.checkNotNullParameter(view, "widget");
                int i2 = TermsPrivacyActivity.DEFAULT_TYPE;
                this.activity.startActivity(PrefsHelper.termsIntent(this.activity, LegalDocType.PRIVACY_POLICY));
                break;
        }
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        // Both branches draw the same way, underlined in linkColor, so kind only affects which
        // document opens.
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(textPaint, "ds");
                textPaint.setUnderlineText(true);
                textPaint.setColor(this.linkColor);
                break;
            default:
                Intrinsics.checkNotNullParameter(textPaint, "ds");
                textPaint.setUnderlineText(true);
                textPaint.setColor(this.linkColor);
                break;
        }
    }
}
