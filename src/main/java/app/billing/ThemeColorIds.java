/*
 * Holds two fixed lookup tables that map the eight theme keys to view ids in the theme dialog, one
 * table for each theme's button and one for its selection indicator, with the "default" key
 * pointing at the green views. The theme click handler walks all values of both tables to clear
 * every marker before it marks the chosen one.
 */
package app.billing;

import com.raldetec.holydays.R;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public abstract class ThemeColorIds {
    /**
     * themeIndex and themeNames are mutable statics that nothing in this class assigns.
     */
    public static int themeIndex;
    public static String[] themeNames;
    // Theme key to the id of its button in the theme dialog.
    public static final Object themeButtonIds;
    // Theme key to the id of its selection indicator.
    public static final Object themeIndicatorIds;

    static {
        themeButtonIds = MapsKt.mapOf(new Pair("default", Integer.valueOf(R.id.llDlgGreen)), new Pair("blue", Integer.valueOf(R.id.llDlgBlue)), new Pair("orange", Integer.valueOf(R.id.llDlgOrange)), new Pair("dark", Integer.valueOf(R.id.llDlgDark)), new Pair("pink", Integer.valueOf(R.id.llDlgPink)), new Pair("red", Integer.valueOf(R.id.llDlgRed)), new Pair("yellow", Integer.valueOf(R.id.llDlgYellow)), new Pair("purple", Integer.valueOf(R.id.llDlgPurple)));
        themeIndicatorIds = MapsKt.mapOf(new Pair("default", Integer.valueOf(R.id.vSelectionIndicatorGreen)), new Pair("blue", Integer.valueOf(R.id.vSelectionIndicatorBlue)), new Pair("orange", Integer.valueOf(R.id.vSelectionIndicatorOrange)), new Pair("dark", Integer.valueOf(R.id.vSelectionIndicatorDark)), new Pair("pink", Integer.valueOf(R.id.vSelectionIndicatorPink)), new Pair("red", Integer.valueOf(R.id.vSelectionIndicatorRed)), new Pair("yellow", Integer.valueOf(R.id.vSelectionIndicatorYellow)), new Pair("purple", Integer.valueOf(R.id.vSelectionIndicatorPurple)));
    }
}
