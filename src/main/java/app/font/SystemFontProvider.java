/*
 * Resolves a font source whose URI uses the systemfont scheme into a platform Font. The URI
 * authority names a system family, the matching Typeface becomes a Font, and any variation
 * settings on the source are applied to a new Font built from it. Each check that fails returns
 * null instead of throwing.
 */
package app.font;

import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.net.Uri;
import android.text.TextUtils;

import j$.util.Objects;

import java.io.IOException;

public final class SystemFontProvider extends j {
    @Override
    public final Font N(q0.g_2 fontSource) {
        Uri uri = fontSource.a;
        // The authority stays null for any other scheme, so such sources end with a null result.
        String authority = null;
        if (Objects.equals(uri.getScheme(), "systemfont")) {
            authority = uri.getAuthority();
        }
        String variationSettings = fontSource.e;
        if (authority == null) {
            return null;
        }
        // Typeface.create gives back the default family for a name it does not know, so a result
        // equal to the default typeface is treated as not found.
        Typeface typeface = Typeface.create(authority, 0);
        Typeface defaultTypeface = Typeface.create(Typeface.DEFAULT, 0);
        if (typeface != null && typeface.equals(defaultTypeface)) {
            typeface = null;
        }
        if (typeface == null) {
            return null;
        }
        Font font = e_2.d(typeface);
        if (font == null) {
            return null;
        }
        // Without variation settings the Font is returned as is.
        if (TextUtils.isEmpty(variationSettings)) {
            return font;
        }
        try {
            return new Font.Builder(font).setFontVariationSettings(variationSettings).build();
        } catch (IOException ignored) {
            return null;
        }
    }
}
