package app.text;

import android.text.Html;

/** Turns the HTML markup of a string resource (bold, line breaks, links) into styled text. */
public final class TextFormatter {
    private TextFormatter() {
    }

    public static CharSequence format(String html) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }
}
