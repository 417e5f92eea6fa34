package app.billing;

import com.raldetec.holydays.R;

import app.collections.ImmutableMapFactory;
import app.tuples.ColorOption;

/**
 * Both maps share the same keys. ClickHandler clears every id in them, then selects by key, so a
 * theme added to only one map would be cleared but never shown as selected.
 */
public abstract class ThemeColorIds {
    public static int themeIndex;
    public static String[] themeNames;
    // Theme key to the id of its button in the theme dialog.
    public static final Object themeButtonIds;
    // Theme key to the id of its selection indicator.
    public static final Object themeIndicatorIds;

    static {
        // The "default" theme uses the green button and indicator ids.
        themeButtonIds = ImmutableMapFactory.fromPairs(new ColorOption("default", Integer.valueOf(R.id.llDlgGreen)), new ColorOption("blue", Integer.valueOf(R.id.llDlgBlue)), new ColorOption("orange", Integer.valueOf(R.id.llDlgOrange)), new ColorOption("dark", Integer.valueOf(R.id.llDlgDark)), new ColorOption("pink", Integer.valueOf(R.id.llDlgPink)), new ColorOption("red", Integer.valueOf(R.id.llDlgRed)), new ColorOption("yellow", Integer.valueOf(R.id.llDlgYellow)), new ColorOption("purple", Integer.valueOf(R.id.llDlgPurple)));
        themeIndicatorIds = ImmutableMapFactory.fromPairs(new ColorOption("default", Integer.valueOf(R.id.vSelectionIndicatorGreen)), new ColorOption("blue", Integer.valueOf(R.id.vSelectionIndicatorBlue)), new ColorOption("orange", Integer.valueOf(R.id.vSelectionIndicatorOrange)), new ColorOption("dark", Integer.valueOf(R.id.vSelectionIndicatorDark)), new ColorOption("pink", Integer.valueOf(R.id.vSelectionIndicatorPink)), new ColorOption("red", Integer.valueOf(R.id.vSelectionIndicatorRed)), new ColorOption("yellow", Integer.valueOf(R.id.vSelectionIndicatorYellow)), new ColorOption("purple", Integer.valueOf(R.id.vSelectionIndicatorPurple)));
    }
}
