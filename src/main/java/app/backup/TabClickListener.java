package app.backup;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

/**
 * Bottom tab click: opens the screen of the tab. Screens already open are brought back to the
 * front (their onNewIntent runs); the tab of the current screen does nothing.
 */
public final class TabClickListener implements View.OnClickListener {
    public final String screen;
    public final String[] names;
    public final int index;
    public final Activity activity;
    public final Class<?>[] classes;
    public final int classIndex;

    public TabClickListener(String screen, String[] names, int index, Activity activity, Class<?>[] classes, int classIndex) {
        this.screen = screen;
        this.names = names;
        this.index = index;
        this.activity = activity;
        this.classes = classes;
        this.classIndex = classIndex;
    }

    @Override
    public final void onClick(View view) {
        // The screen's name starts with its tab's name ("Setting" for "SettingActivity").
        if (screen.startsWith(names[index])) {
            return;
        }
        Intent intent = new Intent(activity, classes[classIndex]);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // The tap time; YearActivity reads it.
        intent.putExtra("tsClick", SystemClock.uptimeMillis());
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }
}
