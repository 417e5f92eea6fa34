package app.backup;

import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ProverbFormatter {
    public static final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static volatile boolean ready;
    public static volatile Object value = y9.q_2.s;

    /**
     * Pali line first, then its translation, each wrapped in tabs: "\tP\t\n\tT\t". isThai picks
     * the Thai fields, otherwise English.
     */
    public static SpannableString buildProverbText(Proverb proverb, boolean isThai) {
        String str = isThai ? "\t" + proverb.paliTh + "\t\n\t" + proverb.th + "\t" : "\t" + proverb.paliEn + "\t\n\t" + proverb.en + "\t";
        return new SpannableString(str);
    }
}
