/*
 * Shows a bundled legal document as HTML. The "extra_content_type" extra names a LegalDocType, and
 * missing or unknown names fall back to TERMS_OF_USE. The "language" preference picks the Thai or
 * English asset. The asset is read whole as UTF-8 and rendered with clickable links, and any
 * failure along the way is rethrown unchanged through sneakyThrow.
 */
package com.raldetec.holydays;

import app.billing.UiUtils;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import app.backup.BaseActivity;
import app.backup.LegalDocType;

import java.nio.charset.StandardCharsets;

import kotlin.jvm.internal.Intrinsics;

import kotlin.NoWhenBranchMatchedException;

import kotlin.io.CloseableKt;

import androidx.preference.PreferenceManager;

import kotlin.io.TextStreamsKt;

public final class TermsPrivacyActivity extends BaseActivity {
    public static final int DEFAULT_TYPE = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        try {
            InputStream open;
            UiUtils.applyThemeToActivity(this);
            super.onCreate(bundle);
            setupWindow();
            setContentView(R.layout.activity_terms_privacy);
            Object obj = null;
            ((MaterialToolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(v -> finish());
            Object parsed;
            try {
                String stringExtra = getIntent().getStringExtra("extra_content_type");
                if (stringExtra != null) {
                    // valueOf throws for a name that is not a constant, such as a lowercase one,
                    // and the catch below turns that into the default.
                    parsed = LegalDocType.valueOf(stringExtra);
                } else {
                    parsed = null;
                }
            } catch (Throwable th) {
                parsed = null;
            }
            LegalDocType fromString = (LegalDocType) parsed;
            if (fromString == null) {
                fromString = LegalDocType.TERMS_OF_USE;
            }
            // The branches depend on declaration order: ordinal 0 loads the terms assets, 1 loads
            // the privacy assets, and any further constant throws NoWhenBranchMatchedException.
            int ordinal = fromString.ordinal();
            String str2 = "privacy_policy_th.html";
            String str3 = "terms_of_use_en.html";
            String str4 = "";
            if (ordinal != 0) {
                if (ordinal != 1) {
                    throw new NoWhenBranchMatchedException();
                }
                String safeString = PreferenceManager.getDefaultSharedPreferences(this).getString("language", str4);
                // Only the exact value "th" selects Thai; anything else, including an empty or
                // missing preference, gives English.
                if (!((safeString == null ? str4 : safeString).equals("th"))) {
                    str2 = "privacy_policy_en.html";
                }
                open = getAssets().open(str2);
            } else {
                String safeString = PreferenceManager.getDefaultSharedPreferences(this).getString("language", str4);
                if (!((safeString == null ? str4 : safeString).equals("th"))) {
                    str3 = "terms_of_use_en.html";
                } else {
                    str3 = "terms_of_use_th.html";
                }
                open = getAssets().open(str3);
            }
            Intrinsics.checkNotNullExpressionValue(open, "open(...)");
            Charset charset = StandardCharsets.UTF_8;
            InputStreamReader inputStreamReader = new InputStreamReader(open, charset);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader, 8192);
            String html;
            // If reading fails, closeFinally closes the reader, attaching any close failure to the
            // original as suppressed, and the original is rethrown.
            try {
                html = TextStreamsKt.readText(bufferedReader);
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    CloseableKt.closeFinally(bufferedReader, th);
                }
            }
            // Closed here only on success, because the failure path has already closed it.
            bufferedReader.close();
            TextView textView = (TextView) findViewById(R.id.txtTermsPrivacy);
            // From API 24 the flags overload is used with 0, the legacy mode; older versions use
            // the single-argument call.
            textView.setText(Build.VERSION.SDK_INT >= 24 ? Html.fromHtml(html, 0) : Html.fromHtml(html));
            // Without a movement method, the link spans produced by fromHtml render but do not
            // respond to taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setLinksClickable(true);
        } catch (Throwable thrown) {
            // sneakyThrow throws the original throwable itself, checked or not, so the outer throw
            // is never reached.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
