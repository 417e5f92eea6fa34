/*
 * A no-argument callback whose kind picks the work: kind 0 rebuilds the Month screen's pager
 * layout, and any other kind refreshes the activity's noteSheetHelper with the current dark-theme
 * flag.
 */
package app.calendar;

import app.ads.ProviderCombiner;

import com.raldetec.holydays.pageMonth.MonthActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class AdBannerCallback implements Function0 {
    public final int kind;
    public final MonthActivity activity;

    public AdBannerCallback(MonthActivity monthActivity, int i) {
        this.kind = i;
        this.activity = monthActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                MonthActivity monthActivity = this.activity;
                int i = MonthActivity.DEFAULT_INDEX;
                monthActivity.refreshPagerLayout();
                return Unit.INSTANCE;
            default:
                MonthActivity monthActivity2 = this.activity;
                ProviderCombiner providerCombiner = monthActivity2.noteSheetHelper;
                // For non-zero kinds, noteSheetHelper must already be set on the activity; a null
                // value throws instead of skipping the refresh.
                if (providerCombiner != null) {
                    providerCombiner.refresh(monthActivity2.isDarkTheme);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("adBanner");
                throw null;
        }
    }
}
