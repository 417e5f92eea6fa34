package app.billing;

import android.content.Context;
import android.os.PowerManager;
import androidx.appcompat.app.AlertDialog;

/** The app's dialog builder (AppCompat's), which also tells whether battery optimisation spares the app. */
public class AlertDialogBuilder extends AlertDialog.Builder {
    private final Context context;

    public AlertDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public AlertDialogBuilder(Context context) {
        super(context);
        this.context = context;
    }

    /** True when the system does not hold the app back to save battery, so its alarms arrive on time. */
    public final boolean isIgnoringBatteryOptimize() {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager != null && powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
    }
}
