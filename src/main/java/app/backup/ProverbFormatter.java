/*
 * Holds static state shared across threads: a thread-safe listener list, a handler for the main
 * looper, a volatile ready flag and a volatile proverb list that starts empty. It also formats a
 * proverb for display.
 */
package app.backup;

import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class ProverbFormatter {
    public static final CopyOnWriteArrayList<Function0<Unit>> listeners = new CopyOnWriteArrayList<>();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static volatile boolean ready;
    public static volatile List<Proverb> value = Collections.emptyList();

    public static SpannableString buildProverbText(Proverb proverb, boolean isThai) {
        // Each line is wrapped in tabs, Pali text first, then the translation. For example, paliEn
        // "A" and en "B" give "\tA\t\n\tB\t".
        String str = isThai ? "\t" + proverb.paliTh + "\t\n\t" + proverb.th + "\t" : "\t" + proverb.paliEn + "\t\n\t" + proverb.en + "\t";
        return new SpannableString(str);
    }
}
