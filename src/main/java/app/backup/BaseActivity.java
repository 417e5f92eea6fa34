package app.backup;

import android.content.Context;
import android.content.res.Configuration;
import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import java.util.Locale;

/** The base of every screen: an AppCompat activity whose window draws behind the system bars. */
public class BaseActivity extends AppCompatActivity {

    /**
     * The screen's own resources follow the app's language (the `language` preference), once one is
     * chosen; its system services stay those of the base context.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        String language = PrefsHelper.getLanguage(base);
        if (!language.isEmpty()) {
            Configuration configuration = new Configuration();
            configuration.setLocale(Locale.forLanguageTag(language));
            applyOverrideConfiguration(configuration);
        }
    }

    /** Lays the content out edge to edge; each screen pads itself from the insets. */
    public final void setupWindow() {
        EdgeToEdge.enable(this);
    }
}
