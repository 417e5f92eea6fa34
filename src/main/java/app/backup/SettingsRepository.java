package app.backup;

import kotlin.jvm.functions.Function1;

/** Intro page callback: open(page) hands the page to the activity's handler (IntroActionHandler). */
public final class SettingsRepository {
    public final Function1<Object, ?> handler;

    public SettingsRepository(Function1 handler) {
        this.handler = handler;
    }

    public void open(SettingItemType page) {
        handler.invoke(page);
    }
}
