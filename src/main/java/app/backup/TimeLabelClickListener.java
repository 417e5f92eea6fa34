/*
 * Opens the host's time picker for one label, with kind choosing which stored time it edits.
 */
package app.backup;

import android.view.View;
import android.widget.TextView;

// kind 0 edits today's time, any other kind tomorrow's.
public final class TimeLabelClickListener implements View.OnClickListener {
    public final IntroPageBinder host;
    public final TextView label;
    public final int kind;

    public TimeLabelClickListener(IntroPageBinder introPageBinder, TextView textView, int i) {
        this.kind = i;
        this.host = introPageBinder;
        this.label = textView;
    }

    @Override
    public final void onClick(View view) {
        // Both branches pass the same label; only the key string given to showTimePicker differs.
        switch (this.kind) {
            case 0:
                this.host.showTimePicker(this.label, "tTodayTime");
                break;
            default:
                this.host.showTimePicker(this.label, "tTomorrowTime");
                break;
        }
    }
}
