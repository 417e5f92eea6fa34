package app.backup;

import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Intro page clicks with three views: kinds 0 and 1 are the Thai and English cards of the language
 * page (views: Thai card, English card, page); kind 2 is the notification page's Next (views:
 * permission status, description, enable button).
 */
public final class PageViewsListener implements View.OnClickListener {
    public final IntroPageBinder binder;
    public final View first;
    public final View second;
    public final View third;
    public final int kind;

    public PageViewsListener(IntroPageBinder binder, View first, View second, View third, int kind) {
        this.binder = binder;
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        IntroPageBinder binder = this.binder;
        if (kind == 2) {
            // ask for the permission once; its answer (IntroNotificationCallback) refreshes the page
            if (Build.VERSION.SDK_INT >= 33 && !binder.pendingFlag && !binder.activity.notificationPermissionRequested
                    && ContextCompat.checkSelfPermission(binder.activity, "android.permission.POST_NOTIFICATIONS") != 0) {
                new DeferredAction(binder, 1).run();
                return;
            }
            boolean granted = binder.canPostNotifications();
            if (!PrefsHelper.hasPref(binder.activity, "isTodayNotify")) {
                PrefsHelper.putStringPref(binder.activity, "isTodayNotify", String.valueOf(granted));
                PrefsHelper.putStringPref(binder.activity, "isTomorrowNotify", String.valueOf(granted));
            }
            binder.bindNotificationStatus((TextView) first, (TextView) second, (MaterialButton) third);
            binder.settingsRepo.open(SettingItemType.NOTIFICATION);
            return;
        }
        boolean thai = kind == 0;
        MaterialCardView thaiCard = (MaterialCardView) first;
        MaterialCardView englishCard = (MaterialCardView) second;
        View page = third;
        PrefsHelper.putStringPref(binder.activity, "language", thai ? "th" : "en");
        PrefsHelper.putBooleanPref(binder.activity, Boolean.TRUE, "K_SETUP_LANG_DONE");
        binder.resources = PrefsHelper.getLocalizedResources(binder.activity);
        binder.isThai = thai;
        if (thaiCard != null) {
            thaiCard.setSelected(thai);
            thaiCard.setEnabled(false);
        }
        if (englishCard != null) {
            englishCard.setSelected(!thai);
            englishCard.setEnabled(false);
        }
        binder.setCardStroke(thaiCard, thai);
        binder.setCardStroke(englishCard, !thai);
        // moves on to the next page shortly; the cards stay disabled until then
        binder.clearCallback();
        DeferredAction next = new DeferredAction(binder, 0);
        binder.callbackView = page;
        binder.callbackRunnable = next;
        page.postDelayed(next, 500L);
        binder.bindLanguageText(page);
        binder.prefsRepo.refresh();
    }
}
