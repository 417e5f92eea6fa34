package app.backup;

import kotlin.jvm.functions.Function0;

/** Intro refresh callback: refresh() runs the activity's refresh task (IntroLocaleTask). */
public final class PreferenceStore {
    public final Function0<?> task;

    public PreferenceStore(Function0<?> task) {
        this.task = task;
    }

    public void refresh() {
        task.invoke();
    }
}
