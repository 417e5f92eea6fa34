/*
 * Binds the localized text, theme colours and click handlers for the pages of a first-run setup
 * flow, selected by the ordinal of a page type from 0 to 4. bindPage is the main entry: it fills
 * page-specific strings, applies colours shared by every page, draws the day numerals, then wires
 * listeners and reads or seeds default SharedPreferences for that page. The constructor loads
 * localized Resources, decides from the stored language which DAO to query, and loads the first
 * matching DayEntry, which bindDayNumerals later renders with Thai digits. Runnables posted on
 * views are tracked in paired view and runnable fields so clearCallback and clearSecondaryCallback
 * can cancel them. Helpers convert dp to pixels, resolve theme attributes to colours, check
 * whether notifications can be posted and open system settings screens.
 */
package app.backup;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import app.billing.AlertDialogBuilder;
import app.billing.UiUtils;
import app.calendar.model.DayEntry;
import app.calendar.model.EventDao;
import app.calendar.model.EventQueryDao;
import app.collections.MapFactory;
import kotlin.NoWhenBranchMatchedException;
import androidx.core.text.HtmlCompat;
import app.holder.MultiTypeHolder;
import androidx.core.app.NotificationManagerCompat;
import androidx.preference.PreferenceManager;
import kotlin.text.StringsKt;
import app.scheduler.TaskScheduler;
import app.scheduler.TaskSchedulerImpl;
import app.tuple.KeyValuePair;

import com.raldetec.holydays.IntroActivity;
import com.raldetec.holydays.R;
import com.raldetec.holydays.db.AppDataDB;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Its state is kept in public fields, and the listener objects built with this binder receive it,
 * so they can read and change that state between bind calls. Each bind method looks views up by id
 * and passes over any id the given layout lacks.
 */
public final class IntroPageBinder {
    /**
     * Context for preferences, colours, strings, system intents and permission checks throughout
     * the class.
     */
    public final IntroActivity activity;
    /**
     * Used where the theme matters: resolveThemeColor reads attributes from its theme, and
     * showTimePicker takes its support fragment manager. Other lookups go through activity.
     */
    public final IntroActivity themedActivity;
    public final AppDataDB database;
    public final TaskScheduler scheduler;
    public final SettingsRepository settingsRepo;
    public final PreferenceStore prefsRepo;
    public final SettingsRepository progressRepo;
    /**
     * Chooses the DAO that loadEntry queries: the Thai DAO when true, the other DAO when false.
     */
    public boolean isThai;
    /**
     * Localized Resources for the chosen language, and it may be null. Most setText calls then
     * pass null text. A few strings fall back to activity.getResources() or activity.getString
     * instead.
     */
    public Resources resources;
    /**
     * The day record rendered by bindDayNumerals. loadEntry never returns null, so after
     * construction this field is non-null unless something assigns it.
     */
    public DayEntry currentEntry;
    /**
     * Holds a runnable queued on pendingView. clearSecondaryCallback removes it and resets both
     * fields.
     */
    public DeferredAction pendingRunnable;
    public View pendingView;
    public boolean transitionPending;
    public DeferredAction secondaryRunnable;
    public View secondaryView;
    /**
     * Together with callbackRunnable, records a runnable queued on a view so clearCallback can
     * cancel it. On the language page, a stored runnable for the same view means the cards are not
     * re-enabled.
     */
    public View callbackView;
    public Runnable callbackRunnable;
    /** The notification permission was asked for on this visit of the notification page. */
    public boolean pendingFlag;

    /**
     * Its value is read as a GregorianCalendar by bindDayNumerals. loadEntry also takes its year
     * and formatted date as the query key.
     */
    public final MultiTypeHolder settingsModel;

    /**
     * Stores the collaborators and then derives the language state. resources and isThai are
     * computed before loadEntry because loadEntry picks its DAO from isThai. If the loadEntry call
     * ran before isThai is reassigned, it would see the initial true and query the Thai DAO.
     */
    public IntroPageBinder(IntroActivity activity, IntroActivity themedActivity, AppDataDB database, SettingsRepository settingsRepo, PreferenceStore companion, PreferenceStore prefsRepo, SettingsRepository progressRepo, TaskSchedulerImpl scheduler) {
        super();
        this.activity = activity;
        this.themedActivity = themedActivity;
        this.database = database;
        this.settingsRepo = settingsRepo;
        this.prefsRepo = prefsRepo;
        this.progressRepo = progressRepo;
        this.scheduler = scheduler;
        this.isThai = true;
        this.settingsModel = new MultiTypeHolder(1);
        this.resources = PrefsHelper.getLocalizedResources(activity);
        this.isThai = !PrefsHelper.isLanguage(activity, "en");
        this.currentEntry = this.loadEntry(this.settingsModel);
    }

    /**
     * Links only the first case-sensitive occurrence of linkText inside text, and adds nothing if
     * it is absent. Example: text "Accept Terms and Privacy" with linkText "Terms" gives start 7
     * and end 12, so characters 7 to 11 get a click span and an underline. text must be the same
     * string the spannable wraps, or the offsets land on the wrong characters.
     */
    public static final void setLink(String text, SpannableString spannable, IntroPageBinder binder, int color, String linkText, LegalDocType docType) {
        int start = StringsKt.indexOf(text, linkText, 0, false);
        if (start < 0) {
            return;
        }
        int end = linkText.length() + start;
        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge is not
        // pulled into the span. LinkSpan2 receives 0 for TERMS_OF_USE and 1 for every other doc
        // type.
        spannable.setSpan(new LinkSpan2(binder.activity, color, docType == LegalDocType.TERMS_OF_USE ? 0 : 1), start, end, 33);
        spannable.setSpan(new UnderlineSpan(), start, end, 33);
    }

    /**
     * Shows a check mark for a finished step and a question mark otherwise. A null image view is
     * ignored, so callers can pass findViewById results without checking them.
     */
    public static final void setCheckIcon(ColorStateList tintList, ImageView imageView, boolean completed) {
        if (imageView == null) {
            return;
        }
        imageView.setImageResource(completed ? R.drawable.ic_checkmark : R.drawable.ic_question_mark);
        // Passing null clears any tint. An unfinished step then shows the drawable's own colours,
        // even if an earlier bind tinted the view.
        imageView.setImageTintList(completed ? tintList : null);
    }

    /**
     * Builds the agreement sentence from localized strings and makes the two document labels
     * inside it clickable. When no localized set was loaded, it falls back to the activity's own
     * resources.
     */
    public final void bindTermsText(View view) {
        Resources localizedRes = this.resources;
        IntroActivity activity = this.activity;
        if (localizedRes == null) {
            localizedRes = activity.getResources();
        }
        TextView termsTextView = view.findViewById(R.id.txtAgreeTerms);
        if (termsTextView == null) {
            return;
        }
        String termsLabel = localizedRes.getString(R.string.s_terms_of_use);
        String privacyLabel = localizedRes.getString(R.string.s_privacy_policy);
        // Both labels are inserted from the same strings that setLink later searches for, which
        // keeps the link offsets consistent in every language. If a template omits a label, that
        // label simply gets no link.
        String agreeText = localizedRes.getString(R.string.s_agree_our_terms, termsLabel, privacyLabel);
        SpannableString spannableString = new SpannableString(agreeText);
        int linkColor = activity.getColor(R.color.button_bg_color_dark);
        setLink(agreeText, spannableString, this, linkColor, termsLabel, LegalDocType.TERMS_OF_USE);
        setLink(agreeText, spannableString, this, linkColor, privacyLabel, LegalDocType.PRIVACY_POLICY);
        termsTextView.setText(spannableString);
        // LinkMovementMethod is what routes taps to the click spans. Without it the links would
        // render but not respond.
        termsTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // Colour 0 is fully transparent, which removes the highlight box normally drawn behind a
        // tapped link.
        termsTextView.setHighlightColor(0);
        termsTextView.setLinkTextColor(linkColor);
    }

    /**
     * Selected cards get a 5 dp outline in the theme's button colour; others get a 1 dp light grey
     * outline. A null card is ignored. Both widths go through dpToPx, so at density 3.0 they are
     * 15 and 3 pixels.
     */
    public final void setCardStroke(MaterialCardView card, boolean selected) {
        if (card == null) {
            return;
        }
        if (selected) {
            card.setStrokeWidth(this.dpToPx(5));
            card.setStrokeColor(this.resolveThemeColor(R.attr.button_bg_color));
            return;
        }
        card.setStrokeWidth(this.dpToPx(1));
        card.setStrokeColor(this.activity.getColor(R.color.light_grey));
    }

    /**
     * Fills the language page's texts from the localized resources. When resources is null, the
     * title, description and Thai label get null text, while the English label falls back to the
     * activity's own string. The terms sentence is rebuilt at the end.
     */
    public final void bindLanguageText(View view) {
        Resources localizedRes = this.resources;
        TextView titleView = view.findViewById(R.id.txtTitle);
        if (titleView != null) {
            titleView.setText(localizedRes != null ? localizedRes.getString(R.string.s_dialog_lang) : null);
        }
        TextView descriptionView = view.findViewById(R.id.txtDescription);
        if (descriptionView != null) {
            descriptionView.setText(localizedRes != null ? localizedRes.getString(R.string.s_select_lang_opt) : null);
        }
        TextView langThaiView = view.findViewById(R.id.txtLangThai);
        if (langThaiView != null) {
            langThaiView.setText(localizedRes != null ? localizedRes.getString(R.string.s_lang_th) : null);
        }
        TextView langEngView = view.findViewById(R.id.txtLangEng);
        if (langEngView != null) {
            String langEnLabel;
            if (localizedRes == null || (langEnLabel = localizedRes.getString(R.string.s_lang_en)) == null) {
                langEnLabel = this.activity.getString(R.string.s_lang_en);
            }
            langEngView.setText(langEnLabel);
        }
        this.bindTermsText(view);
    }

    /**
     * Cancels the runnable stored in callbackRunnable if both it and callbackView are set, then
     * forgets both. When nothing is stored, it only resets the fields to null.
     */
    public final void clearCallback() {
        final View callbackView = this.callbackView;
        final Runnable callbackRunnable = this.callbackRunnable;
        if (callbackView != null && callbackRunnable != null) {
            callbackView.removeCallbacks(callbackRunnable);
        }
        this.callbackView = null;
        this.callbackRunnable = null;
    }

    /**
     * Applies the same pattern to the pendingView and pendingRunnable pair. The queued runnable is
     * removed from its view, and both fields are reset to null whether or not anything was queued.
     */
    public final void clearSecondaryCallback() {
        final View pendingView = this.pendingView;
        final DeferredAction pendingRunnable = this.pendingRunnable;
        if (pendingView != null && pendingRunnable != null) {
            pendingView.removeCallbacks(pendingRunnable);
        }
        this.pendingView = null;
        this.pendingRunnable = null;
    }

    /**
     * Multiplies by the display density and rounds to the nearest pixel. Example: 5 dp at density
     * 2.75 is 13.75, which rounds to 14; 1 dp is 2.75, which rounds to 3. The NaN check turns an
     * unusable density into an IllegalArgumentException instead of a silent 0 from Math.round.
     */
    public final int dpToPx(int dp) {
        float px = dp * this.activity.getResources().getDisplayMetrics().density;
        if (Float.isNaN(px)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        return Math.round(px);
    }

    /**
     * Queries day records for the holder's year and formatted date, using the Thai DAO when isThai
     * is set and the other DAO otherwise. A missing database or DAO, a null list, an empty list or
     * a null first row each yield a new empty DayEntry, so callers never get null. When several
     * rows match, only the first is used.
     */
    public final DayEntry loadEntry(MultiTypeHolder date) {
        List patimokEntries = null;
        AppDataDB database = this.database;
        if (this.isThai) {
            if (database != null) {
                EventQueryDao wanpraDao = database.wanpraDao();
                if (wanpraDao != null) {
                    String formattedDate = date.formatDate();
                    patimokEntries = wanpraDao.loadPatimokByYear(date.getYear(), formattedDate);
                }
            }
        } else if (database != null) {
            EventDao nameDao = database.nameDao();
            if (nameDao != null) {
                String formattedDate = date.formatDate();
                patimokEntries = nameDao.loadPatimokByYear(date.getYear(), formattedDate);
            }
        }
        if (patimokEntries == null) {
            return new DayEntry();
        }
        if (patimokEntries.isEmpty()) {
            return new DayEntry();
        }
        DayEntry entry = (DayEntry) patimokEntries.get(0);
        return entry == null ? new DayEntry() : entry;
    }

    /**
     * On API 33 and later, a nonzero result from ContextCompat.checkSelfPermission for POST_NOTIFICATIONS returns false
     * straight away. Below 33, only the NotificationChecker result counts.
     */
    public final boolean canPostNotifications() {
        IntroActivity activity = this.activity;
        if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") != 0) {
            return false;
        }
        // When the permission check passes or does not apply, the answer is the app-wide
        // notification toggle. A user who blocked notifications in system settings therefore still
        // gets false.
        return NotificationManagerCompat.from(activity).areNotificationsEnabled();
    }

    /**
     * Opens the system's app details screen for this package through a package: URI. Any exception
     * from building or starting the intent, such as no activity to handle it, is caught and only
     * its message is read. The call therefore does not throw to its caller.
     */
    public final void openAppDetails() {
        final Context it = this.activity;
        try {
            final Intent appDetailsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            appDetailsIntent.setData(Uri.parse("package:" + it.getPackageName()));
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which lets the settings screen start as
            // its own task from this context.
            appDetailsIntent.addFlags(268435456);
            it.startActivity(appDetailsIntent);
        } catch (Exception error) {
            error.getMessage();
        }
    }

    /**
     * From API 26 it opens the per-app notification settings, naming this package in
     * EXTRA_APP_PACKAGE. Below API 26 the try block does nothing and control falls through to
     * openAppDetails. On API 26 and later, that fallback is reached only when starting the
     * notification screen threw, because success returns early.
     */
    public final void openNotificationSettings() {
        final Context activity = this.activity;
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                final Intent appNotificationIntent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
                appNotificationIntent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
                appNotificationIntent.addFlags(268435456);
                activity.startActivity(appNotificationIntent);
                return;
            }
        } catch (Exception error) {
            error.getMessage();
        }
        this.openAppDetails();
    }

    /**
     * Resolves a theme attribute through themedActivity's theme, following references. If the
     * attribute points at a colour resource, the colour is loaded through activity; otherwise the
     * attribute held an inline colour and its raw data is returned. An unresolved attribute leaves
     * resourceId and data at 0, so the result is 0, which is transparent.
     */
    public final int resolveThemeColor(int attrRes) {
        final TypedValue typedValue = new TypedValue();
        this.themedActivity.getTheme().resolveAttribute(attrRes, typedValue, true);
        if (typedValue.resourceId != 0) {
            return this.activity.getColor(typedValue.resourceId);
        }
        return typedValue.data;
    }

    /**
     * Binds one page in four stages: page-specific texts, colours shared by every page, the day
     * numerals, then page-specific listeners and preference work. Every view is looked up by id,
     * and views absent from the given layout are passed over by the null checks.
     */
    public final void bindPage(SettingItemType pageType, View view) {
        Resources localizedRes = this.resources;
        TextView txtSetupTitle = view.findViewById(R.id.txtSetupTitle);
        if (txtSetupTitle != null) {
            txtSetupTitle.setText(localizedRes != null ? localizedRes.getString(R.string.s_setup_title) : null);
        }
        IntroActivity activity = this.activity;
        // Ordinal 0 fills the language page, 1 the theme page, 2 the notification page, 3 the
        // battery page and 4 the finishing checklist, as the strings each branch sets show.
        // Reordering the SettingItemType constants would change which branch a page gets.
        switch (pageType.ordinal()) {
            case 0: {
                TextView titleView = view.findViewById(R.id.txtTitle);
                if (titleView != null) {
                    titleView.setText(localizedRes != null ? localizedRes.getString(R.string.s_dialog_lang) : null);
                }
                TextView descriptionView = view.findViewById(R.id.txtDescription);
                if (descriptionView != null) {
                    descriptionView.setText(localizedRes != null ? localizedRes.getString(R.string.s_select_lang_opt) : null);
                }
                TextView langThaiView = view.findViewById(R.id.txtLangThai);
                if (langThaiView != null) {
                    langThaiView.setText(localizedRes != null ? localizedRes.getString(R.string.s_lang_th) : null);
                }
                TextView langEngView = view.findViewById(R.id.txtLangEng);
                if (langEngView != null) {
                    langEngView.setText(localizedRes != null ? localizedRes.getString(R.string.s_lang_en) : null);
                }
                break;
            }
            case 1: {
                TextView titleView = view.findViewById(R.id.txtTitle);
                if (titleView != null) {
                    titleView.setText(localizedRes != null ? localizedRes.getString(R.string.s_theme) : null);
                }
                TextView descriptionView = view.findViewById(R.id.txtDescription);
                if (descriptionView != null) {
                    descriptionView.setText(localizedRes != null ? localizedRes.getString(R.string.s_theme_desc) : null);
                }
                MaterialButton nextButton = view.findViewById(R.id.btnNext);
                if (nextButton != null) {
                    nextButton.setText(localizedRes != null ? localizedRes.getString(R.string.s_next) : null);
                }
                // The colour names below need real text, so from here the branch falls back to the
                // activity's resources. The title, description and button above were set before
                // this fallback and stay null when resources is null.
                if (localizedRes == null) {
                    localizedRes = activity.getResources();
                }
                TextView greenView = view.findViewById(R.id.txtgreen);
                if (greenView != null) {
                    greenView.setText(localizedRes.getString(R.string.color_green));
                }
                TextView blueView = view.findViewById(R.id.txtblue);
                if (blueView != null) {
                    blueView.setText(localizedRes.getString(R.string.color_blue));
                }
                TextView orangeView = view.findViewById(R.id.txtorange);
                if (orangeView != null) {
                    orangeView.setText(localizedRes.getString(R.string.color_orange));
                }
                TextView darkView = view.findViewById(R.id.txtdark);
                if (darkView != null) {
                    darkView.setText(localizedRes.getString(R.string.color_dark));
                }
                TextView pinkView = view.findViewById(R.id.txtpink);
                if (pinkView != null) {
                    pinkView.setText(localizedRes.getString(R.string.color_pink));
                }
                TextView redView = view.findViewById(R.id.txtRed);
                if (redView != null) {
                    redView.setText(localizedRes.getString(R.string.color_red));
                }
                TextView yellowView = view.findViewById(R.id.txtyellow);
                if (yellowView != null) {
                    yellowView.setText(localizedRes.getString(R.string.color_yellow));
                }
                TextView purpleView = view.findViewById(R.id.txtpurple);
                if (purpleView != null) {
                    purpleView.setText(localizedRes.getString(R.string.color_purple));
                }
                break;
            }
            case 2: {
                TextView titleView = view.findViewById(R.id.txtTitle);
                if (titleView != null) {
                    titleView.setText(localizedRes != null ? localizedRes.getString(R.string.s_setting_notification) : null);
                }
                MaterialButton nextButton = view.findViewById(R.id.btnNext);
                if (nextButton != null) {
                    nextButton.setText(localizedRes != null ? localizedRes.getString(R.string.s_next) : null);
                }
                TextView wanpraLabel = view.findViewById(R.id.txtWanpraLabel);
                if (wanpraLabel != null) {
                    wanpraLabel.setText(localizedRes != null ? localizedRes.getString(R.string.s_intro_setup_notification_wanpra) : null);
                }
                TextView preWanpraLabel = view.findViewById(R.id.txtPreWanpraLabel);
                if (preWanpraLabel != null) {
                    preWanpraLabel.setText(localizedRes != null ? localizedRes.getString(R.string.s_intro_setup_notification_pre_wanpra) : null);
                }
                break;
            }
            case 3: {
                TextView titleView = view.findViewById(R.id.txtTitle);
                if (titleView != null) {
                    titleView.setText(localizedRes != null ? localizedRes.getString(R.string.ignore_battery_optimize) : null);
                }
                String dialogDescription;
                // replace and fromHtml run on this description, so unlike most strings here it
                // falls back to the activity's copy instead of staying null.
                if (localizedRes == null || (dialogDescription = localizedRes.getString(R.string.ignore_battery_optimize_step)) == null) {
                    dialogDescription = activity.getString(R.string.ignore_battery_optimize_step);
                }
                TextView descriptionView = view.findViewById(R.id.txtDescription);
                if (descriptionView != null) {
                    // The APP_NAME placeholder is replaced with the app's name before HTML
                    // parsing; flag 0 is HtmlCompat.FROM_HTML_MODE_LEGACY. Example: a template
                    // "Find APP_NAME in the list" becomes that sentence with the app name in
                    // place.
                    descriptionView.setText(HtmlCompat.fromHtml(dialogDescription.replace("APP_NAME", (localizedRes != null ? localizedRes : activity.getResources()).getString(R.string.app_name)), 0));
                }
                TextView warningView = view.findViewById(R.id.txtWarning);
                if (warningView != null) {
                    warningView.setText(localizedRes != null ? localizedRes.getString(R.string.s_battery_optimization_warning) : null);
                }
                MaterialButton goToSettingsButton = view.findViewById(R.id.btnGoToSettings);
                if (goToSettingsButton != null) {
                    goToSettingsButton.setText(localizedRes != null ? localizedRes.getString(R.string.s_go_to_settings) : null);
                }
                // Sets the skip button's label from the current battery optimisation state, so
                // each bind of this page reflects the setting as it is now.
                this.bindBatteryStep(view);
                break;
            }
            case 4: {
                TextView titleView = view.findViewById(R.id.txtTitle);
                if (titleView != null) {
                    titleView.setText(localizedRes != null ? localizedRes.getString(R.string.s_setup_finish_title) : null);
                }
                TextView descriptionView = view.findViewById(R.id.txtDescription);
                if (descriptionView != null) {
                    descriptionView.setText(localizedRes != null ? localizedRes.getString(R.string.s_setup_finish_desc) : null);
                }
                TextView checkLangView = view.findViewById(R.id.txtCheckLang);
                if (checkLangView != null) {
                    checkLangView.setText(localizedRes != null ? localizedRes.getString(R.string.s_setup_finish_check_lang) : null);
                }
                TextView checkThemeView = view.findViewById(R.id.txtCheckTheme);
                if (checkThemeView != null) {
                    checkThemeView.setText(localizedRes != null ? localizedRes.getString(R.string.s_setup_finish_check_theme) : null);
                }
                TextView check1View = view.findViewById(R.id.txtCheck1);
                if (check1View != null) {
                    check1View.setText(localizedRes != null ? localizedRes.getString(R.string.s_setup_finish_check_1) : null);
                }
                TextView check2View = view.findViewById(R.id.txtCheck2);
                if (check2View != null) {
                    check2View.setText(localizedRes != null ? localizedRes.getString(R.string.s_setup_finish_check_2) : null);
                }
                TextView check3View = view.findViewById(R.id.txtCheck3);
                if (check3View != null) {
                    check3View.setText(localizedRes != null ? localizedRes.getString(R.string.s_setup_finish_check_3) : null);
                }
                TextView loadingView = view.findViewById(R.id.txtLoading);
                if (loadingView != null) {
                    loadingView.setText(localizedRes != null ? localizedRes.getString(R.string.s_setup_finish_loading) : null);
                }
                break;
            }
            default:
                // Reached only for an ordinal beyond 4; the second switch ends with the same
                // guard.
                throw new NoWhenBranchMatchedException();
        }
        // The colour pass is the same for every page: background and text colours come from theme
        // attributes, and filled buttons take the theme's button colour. Each id is looked up
        // again here, so a view missing from this page's layout is skipped.
        int backgroundColor = this.resolveThemeColor(R.attr.bg_default);
        view.setBackgroundColor(backgroundColor);
        View themeSelectionLayout = view.findViewById(R.id.themeSelectionLayout);
        if (themeSelectionLayout != null) {
            themeSelectionLayout.setBackgroundColor(backgroundColor);
        }
        int textColor = this.resolveThemeColor(R.attr.txt_color_default);
        TextView setupTitleView = view.findViewById(R.id.txtSetupTitle);
        if (setupTitleView != null) {
            setupTitleView.setTextColor(textColor);
        }
        TextView titleView = view.findViewById(R.id.txtTitle);
        if (titleView != null) {
            titleView.setTextColor(textColor);
        }
        TextView descriptionView = view.findViewById(R.id.txtDescription);
        if (descriptionView != null) {
            descriptionView.setTextColor(textColor);
        }
        TextView leftView = view.findViewById(R.id.txtLeft);
        if (leftView != null) {
            leftView.setTextColor(textColor);
        }
        TextView rightView = view.findViewById(R.id.txtRight);
        if (rightView != null) {
            rightView.setTextColor(textColor);
        }
        TextView topView = view.findViewById(R.id.txtTop);
        if (topView != null) {
            topView.setTextColor(textColor);
        }
        TextView bottomView = view.findViewById(R.id.txtBottom);
        if (bottomView != null) {
            bottomView.setTextColor(textColor);
        }
        TextView permissionStatusView = view.findViewById(R.id.txtPermissionStatus);
        if (permissionStatusView != null) {
            permissionStatusView.setTextColor(textColor);
        }
        int buttonColor = this.resolveThemeColor(R.attr.button_bg_color);
        MaterialButton btnNext = view.findViewById(R.id.btnNext);
        if (btnNext != null) {
            btnNext.setBackgroundTintList(ColorStateList.valueOf(buttonColor));
        }
        MaterialButton btnGoToSettings = view.findViewById(R.id.btnGoToSettings);
        if (btnGoToSettings != null) {
            btnGoToSettings.setBackgroundTintList(ColorStateList.valueOf(buttonColor));
        }
        // The skip and enable-notification buttons are drawn as outlines: transparent fill, the
        // theme's text colour and a 2 dp light grey stroke.
        int greyColor = activity.getColor(R.color.light_grey);
        MaterialButton btnSkip = view.findViewById(R.id.btnSkip);
        if (btnSkip != null) {
            btnSkip.setBackgroundTintList(ColorStateList.valueOf(btnSkip.getContext()
                    .getColor(android.R.color.transparent)));
            btnSkip.setTextColor(textColor);
            btnSkip.setStrokeColor(ColorStateList.valueOf(greyColor));
            btnSkip.setStrokeWidth(this.dpToPx(2));
        }
        MaterialButton notifyButton = view.findViewById(R.id.btnEnableNotification);
        if (notifyButton != null) {
            notifyButton.setBackgroundTintList(ColorStateList.valueOf(notifyButton.getContext()
                    .getColor(android.R.color.transparent)));
            notifyButton.setTextColor(textColor);
            notifyButton.setStrokeColor(ColorStateList.valueOf(greyColor));
            notifyButton.setStrokeWidth(this.dpToPx(2));
        }
        // Runs on every page, not only pages with numeral views, because bindDayNumerals itself
        // skips views it cannot find.
        this.bindDayNumerals(view);
        // The second pass by page type sets selection state, attaches listeners and reads or seeds
        // preferences.
        switch (pageType.ordinal()) {
            case 0: {
                MaterialCardView langThaiCard = view.findViewById(R.id.bLangThai);
                MaterialCardView langEnCard = view.findViewById(R.id.bLangEng);
                this.bindTermsText(view);
                // If a runnable is still stored for this same view, the cards are left as they
                // are. Otherwise any runnable stored for another view is cancelled and both cards
                // are enabled again.
                if (this.callbackView != view || this.callbackRunnable == null) {
                    this.clearCallback();
                    if (langThaiCard != null) {
                        langThaiCard.setEnabled(true);
                    }
                    if (langEnCard != null) {
                        langEnCard.setEnabled(true);
                    }
                }
                // Thai is selected for any stored value other than exactly "en", including a
                // missing or empty preference. Example: "th" or "" selects Thai, and "en" selects
                // English. Exactly one card is marked selected and given the thick stroke.
                final String current = PreferenceManager.getDefaultSharedPreferences(activity).getString("language", "");
                final boolean langThai = !(current != null ? current : "").contentEquals("en");
                if (langThaiCard != null) {
                    langThaiCard.setSelected(langThai);
                }
                if (langEnCard != null) {
                    langEnCard.setSelected(!langThai);
                }
                this.setCardStroke(langThaiCard, langThai);
                this.setCardStroke(langEnCard, !langThai);
                if (langThaiCard != null) {
                    // Each card gets a PageViewsListener with both cards, the page view and a
                    // distinct code: 0 here and 1 for the English card.
                    langThaiCard.setOnClickListener(new PageViewsListener(this, langThaiCard, langEnCard, view, 0));
                }
                if (langEnCard != null) {
                    langEnCard.setOnClickListener(new PageViewsListener(this, langThaiCard, langEnCard, view, 1));
                }
                return;
            }
            case 1: {
                View themeLayout = view.findViewById(R.id.themeSelectionLayout);
                MaterialButton nextBtn = view.findViewById(R.id.btnNext);
                if (themeLayout != null) {
                    View themeTitle = themeLayout.findViewById(R.id.txtTitle);
                    if (themeTitle != null) {
                        // The nested title and remark inside the theme layout are hidden because the
                        // page supplies its own.
                        themeTitle.setVisibility(View.GONE);
                    }
                }
                if (themeLayout != null) {
                    View themeRemark = themeLayout.findViewById(R.id.txtThemeRemark);
                    if (themeRemark != null) {
                        themeRemark.setVisibility(View.GONE);
                    }
                }
                // A missing, null or empty theme preference is treated as "default", which maps to
                // the green option and indicator below.
                String current = PreferenceManager.getDefaultSharedPreferences(activity).getString("Theme", "");
                if (current == null) {
                    current = "";
                }
                if (current.length() == 0) {
                    current = "default";
                }
                // Both maps are keyed by the stored theme name. One gives the option's container
                // id and the other its selection indicator id. A stored name that is not a key
                // leaves every option unselected and every indicator untouched.
                Map themeOptions = MapFactory.create(
                        new KeyValuePair("default", R.id.llDlgGreen),
                        new KeyValuePair("blue", R.id.llDlgBlue),
                        new KeyValuePair("orange", R.id.llDlgOrange),
                        new KeyValuePair("dark", R.id.llDlgDark),
                        new KeyValuePair("pink", R.id.llDlgPink),
                        new KeyValuePair("red", R.id.llDlgRed),
                        new KeyValuePair("yellow", R.id.llDlgYellow),
                        new KeyValuePair("purple", R.id.llDlgPurple));
                Map themeIndicators = MapFactory.create(
                        new KeyValuePair("default", R.id.vSelectionIndicatorGreen),
                        new KeyValuePair("blue", R.id.vSelectionIndicatorBlue),
                        new KeyValuePair("orange", R.id.vSelectionIndicatorOrange),
                        new KeyValuePair("dark", R.id.vSelectionIndicatorDark),
                        new KeyValuePair("pink", R.id.vSelectionIndicatorPink),
                        new KeyValuePair("red", R.id.vSelectionIndicatorRed),
                        new KeyValuePair("yellow", R.id.vSelectionIndicatorYellow),
                        new KeyValuePair("purple", R.id.vSelectionIndicatorPurple));
                // Only the stored theme's option is marked selected and its indicator made
                // visible. The other options keep whatever state the layout gives them.
                Integer selectedId = (Integer) themeOptions.get(current);
                if (selectedId != null) {
                    int intValue = selectedId;
                    if (themeLayout != null) {
                        View selectedView = themeLayout.findViewById(intValue);
                        if (selectedView != null) {
                            selectedView.setSelected(true);
                        }
                    }
                }
                Integer indicatorId = (Integer) themeIndicators.get(current);
                if (indicatorId != null) {
                    int intValue = indicatorId;
                    if (themeLayout != null) {
                        View indicatorView = themeLayout.findViewById(intValue);
                        if (indicatorView != null) {
                            indicatorView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Every option gets a ThemeOptionClickListener built with both maps, that option's
                // key, this binder and the theme layout.
                for (Map.Entry entry : (Set<Map.Entry>) themeOptions.entrySet()) {
                    String themeKey = (String) entry.getKey();
                    int intValue = ((Number) entry.getValue()).intValue();
                    if (themeLayout != null) {
                        View optionView = themeLayout.findViewById(intValue);
                        if (optionView != null) {
                            optionView.setOnClickListener(new ThemeOptionClickListener(themeOptions, themeIndicators, themeKey, this, themeLayout));
                        }
                    }
                }
                if (nextBtn != null) {
                    // The next button gets PageButtonListener code 3. The battery page uses codes
                    // 0 and 1, and the enable-notification button uses code 2.
                    nextBtn.setOnClickListener(new PageButtonListener(this, 3));
                }
                return;
            }
            case 2: {
                MaterialButton nextButton = view.findViewById(R.id.btnNext);
                TextView permissionStatus = view.findViewById(R.id.txtPermissionStatus);
                TextView description = view.findViewById(R.id.txtDescription);
                MaterialButton enableButton = view.findViewById(R.id.btnEnableNotification);
                TextView wanpraTimeView = view.findViewById(R.id.txtWanpraTime);
                TextView preWanpraTimeView = view.findViewById(R.id.txtPreWanpraTime);
                // The status text, description and enable button are set from the current
                // permission state before the time labels are handled.
                this.bindNotificationStatus(permissionStatus, description, enableButton);
                Resources timeRes = this.resources;
                if (timeRes == null) {
                    timeRes = activity.getResources();
                }
                // When a time preference is empty or missing, its default string is written first.
                // The labels below are then read back from the preferences rather than from these
                // local defaults.
                String wanpraDefaultValue = timeRes.getString(R.string.set_notify_time6);
                String preWanpraDefaultValue = timeRes.getString(R.string.set_notify_time9);
                String todayTime = PreferenceManager.getDefaultSharedPreferences(activity).getString("tTodayTime", "");
                if ((todayTime == null ? "" : todayTime).length() == 0) {
                    PrefsHelper.putStringPref(activity, "tTodayTime", wanpraDefaultValue);
                }
                String tomorrowTime = PreferenceManager.getDefaultSharedPreferences(activity).getString("tTomorrowTime", "");
                if ((tomorrowTime == null ? "" : tomorrowTime).length() == 0) {
                    PrefsHelper.putStringPref(activity, "tTomorrowTime", preWanpraDefaultValue);
                }
                if (wanpraTimeView != null) {
                    String storedTime = PreferenceManager.getDefaultSharedPreferences(activity).getString("tTodayTime", "");
                    wanpraTimeView.setText(storedTime == null ? "" : storedTime);
                }
                if (preWanpraTimeView != null) {
                    String storedTime = PreferenceManager.getDefaultSharedPreferences(activity).getString("tTomorrowTime", "");
                    preWanpraTimeView.setText(storedTime != null ? storedTime : "");
                }
                if (wanpraTimeView != null) {
                    // Tapping either time label goes to a TimeLabelClickListener: code 0 goes with
                    // the tTodayTime label and code 1 with the tTomorrowTime label.
                    wanpraTimeView.setOnClickListener(new TimeLabelClickListener(this, wanpraTimeView, 0));
                }
                if (preWanpraTimeView != null) {
                    preWanpraTimeView.setOnClickListener(new TimeLabelClickListener(this, preWanpraTimeView, 1));
                }
                if (enableButton != null) {
                    enableButton.setOnClickListener(new PageButtonListener(this, 2));
                }
                // The done flag is written only when notifications can be posted. A true value
                // written earlier is not cleared when they cannot.
                if (this.canPostNotifications()) {
                    PrefsHelper.putBooleanPref(activity, Boolean.TRUE, "K_SETUP_NOTIFICATION_DONE");
                }
                if (nextButton != null) {
                    nextButton.setVisibility(View.VISIBLE);
                }
                if (nextButton != null) {
                    // The next button's listener receives the same three views that
                    // bindNotificationStatus just filled, with code 2.
                    nextButton.setOnClickListener(new PageViewsListener(this, permissionStatus, description, enableButton, 2));
                }
                return;
            }
            case 3: {
                MaterialButton goToSettingsButton = view.findViewById(R.id.btnGoToSettings);
                MaterialButton skipButton = view.findViewById(R.id.btnSkip);
                if (goToSettingsButton != null) {
                    // Code 0 belongs to the go-to-settings button and code 1 to the skip button.
                    goToSettingsButton.setOnClickListener(new PageButtonListener(this, 0));
                }
                if (skipButton != null) {
                    skipButton.setOnClickListener(new PageButtonListener(this, 1));
                }
                return;
            }
            case 4: {
                View rowCheckLang = view.findViewById(R.id.rowCheckLang);
                View rowCheckTheme = view.findViewById(R.id.rowCheckTheme);
                View rowCheck1 = view.findViewById(R.id.rowCheck1);
                View rowCheck2 = view.findViewById(R.id.rowCheck2);
                View rowCheck3 = view.findViewById(R.id.rowCheck3);
                ImageView finishCheck = view.findViewById(R.id.ivFinishCheck);
                ImageView ivCheckLang = view.findViewById(R.id.ivCheckLang);
                ImageView ivCheckTheme = view.findViewById(R.id.ivCheckTheme);
                ImageView ivCheck1 = view.findViewById(R.id.ivCheck1);
                ImageView ivCheck2 = view.findViewById(R.id.ivCheck2);
                ImageView ivCheck3 = view.findViewById(R.id.ivCheck3);
                if (rowCheckLang != null) {
                    rowCheckLang.setVisibility(View.VISIBLE);
                }
                if (rowCheckTheme != null) {
                    rowCheckTheme.setVisibility(View.VISIBLE);
                }
                if (rowCheck1 != null) {
                    rowCheck1.setVisibility(View.VISIBLE);
                }
                if (rowCheck2 != null) {
                    rowCheck2.setVisibility(View.VISIBLE);
                }
                if (rowCheck3 != null) {
                    rowCheck3.setVisibility(View.VISIBLE);
                }
                // The language and theme steps are always shown checked. The notification step
                // needs notifications to be postable and both isTodayNotify and isTomorrowNotify
                // to be present. Only the presence of those preferences is tested, not their
                // values.
                final ColorStateList checkIconTint = ColorStateList.valueOf(this.resolveThemeColor(R.attr.button_bg_color));
                final boolean notifyPrefsSet = PrefsHelper.hasPref(activity, "isTodayNotify") && PrefsHelper.hasPref(activity, "isTomorrowNotify");
                final boolean notificationsReady = this.canPostNotifications() && notifyPrefsSet;
                setCheckIcon(checkIconTint, ivCheckLang, true);
                setCheckIcon(checkIconTint, ivCheckTheme, true);
                setCheckIcon(checkIconTint, ivCheck1, notificationsReady);
                boolean batteryReady = false;
                // If the check throws, batteryReady stays false and both battery rows show the
                // question mark.
                try {
                    batteryReady = new AlertDialogBuilder(activity).isIgnoringBatteryOptimize();
                } catch (Exception e) {
                    // state unavailable: leave the battery steps unchecked
                }
                // Both of these rows follow the same battery state.
                setCheckIcon(checkIconTint, ivCheck2, batteryReady);
                setCheckIcon(checkIconTint, ivCheck3, batteryReady);
                if (finishCheck != null) {
                    // Cancelling first stops any animation from an earlier bind. Each bind then
                    // restarts from 60% scale and half opacity, and after a 120 ms delay grows to
                    // full size over 450 ms, overshooting slightly before settling.
                    finishCheck.animate().cancel();
                    finishCheck.setScaleX(0.6F);
                    finishCheck.setScaleY(0.6F);
                    finishCheck.setAlpha(0.5F);
                    finishCheck.animate().scaleX(1.0F).scaleY(1.0F).alpha(1.0F).setStartDelay(120L).setDuration(450L)
                            .setInterpolator(new OvershootInterpolator()).start();
                }
                return;
            }
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Reads the stored "H:M" value for prefKey and opens the picker preset to it. Parsing is
     * lenient: "18:30" gives 18 and 30; "7" has one part, so both stay 0; "ab:15" gives hour 0 and
     * minute 15, because the minute is parsed even when the hour fails. Parts after the second are
     * ignored.
     */
    public final void showTimePicker(TextView targetText, String prefKey) {
        IntroActivity activity = this.activity;
        String storedValue = PreferenceManager.getDefaultSharedPreferences(activity).getString(prefKey, "");
        List time = StringsKt.split(storedValue != null ? storedValue : "", new String[]{":"}, false, 0);
        int minute = 0;
        Integer parsedHour;
        int hour;
        if (time.size() >= 2 && (parsedHour = StringsKt.toIntOrNull((String) time.get(0))) != null) {
            hour = parsedHour;
        } else {
            hour = 0;
        }
        if (time.size() >= 2) {
            Integer parsedMinute = StringsKt.toIntOrNull((String) time.get(1));
            if (parsedMinute != null) {
                minute = parsedMinute;
            }
        }
        FragmentManager fragmentManager = this.themedActivity.getSupportFragmentManager();
        // The callback is given the target label, the same preference key the picker was opened
        // for, and this binder.
        TimePickerCallback callback = new TimePickerCallback(targetText, prefKey, this);
        UiUtils.isDarkTheme(activity);
        UiUtils.showTimePicker(activity, fragmentManager, prefKey, hour, minute, null, null, null, callback, null);
    }

    /**
     * Labels the skip button as a finish action when the app already ignores battery optimisation,
     * and as skip-for-now otherwise. An exception from the battery check propagates to the caller.
     */
    public final void bindBatteryStep(View view) {
        MaterialButton skipButton = view.findViewById(R.id.btnSkip);
        Resources localizedRes = this.resources;
        IntroActivity activity = this.activity;
        if (localizedRes == null) {
            localizedRes = activity.getResources();
        }
        final boolean battery = new AlertDialogBuilder(activity).isIgnoringBatteryOptimize();
        if (skipButton != null) {
            skipButton.setText(localizedRes.getString(battery ? R.string.s_finish : R.string.s_skip_for_now));
        }
    }

    /**
     * Writes the stored day into four views: the day of week on the left, the entry's month on the
     * right, and the lunar day in either the top or bottom slot. Each digit is converted by
     * indexing PrefsHelper.THAI_DIGITS with the digit's value, and other characters are copied
     * unchanged. Nothing is written if currentEntry is null.
     */
    public final void bindDayNumerals(View view) {
        if (this.currentEntry != null) {
            TextView leftView = view.findViewById(R.id.txtLeft);
            TextView rightView = view.findViewById(R.id.txtRight);
            TextView topView = view.findViewById(R.id.txtTop);
            TextView bottom = view.findViewById(R.id.txtBottom);
            String[] thaiDigits = PrefsHelper.THAI_DIGITS;
            String converted = "";
            int index = 0;
            if (leftView != null) {
                // Calendar field 7 is DAY_OF_WEEK, which runs from 1 for Sunday to 7 for Saturday,
                // so the result is always one digit. Example: a Tuesday gives 3, and the view
                // shows THAI_DIGITS[3].
                String weekDay = String.valueOf(((GregorianCalendar) this.settingsModel.value).get(7));
                String weekDayText;
                if (weekDay == null) {
                    weekDayText = "";
                } else {
                    // replace ASCII digits with Thai numerals
                    StringBuilder builder = new StringBuilder();
                    int length = weekDay.length();
                    for (int i = 0; i < length; i++) {
                        char charAt = weekDay.charAt(i);
                        if (Character.isDigit(charAt)) {
                            // Integer.parseInt of the single character gives the digit's value,
                            // which is used directly as the array index. THAI_DIGITS therefore
                            // needs an entry for every index from 0 to 9.
                            builder.append(thaiDigits[Integer.parseInt(String.valueOf(charAt))]);
                        } else {
                            builder.append(charAt);
                        }
                    }
                    weekDayText = builder.toString();
                }
                leftView.setText(weekDayText);
            }
            if (rightView != null) {
                // The month goes through UiUtils.joinDigits with an empty second argument, instead
                // of the per-character loop used for the other slots.
                rightView.setText(UiUtils.joinDigits(this.currentEntry.lunarMonth, ""));
            }
            DayEntry dayEntry = this.currentEntry;
            // On a waxing day (phase 1) the lunar day goes in the top view and the bottom view is
            // hidden. On a waning day the lunar day moves to the bottom view and the top view shows
            // the moon symbol.
            if (dayEntry.lunarPhase == 1) {
                if (topView != null) {
                    // Example: lunarDay 14 becomes THAI_DIGITS[1] followed by THAI_DIGITS[4].
                    String lunarDay = String.valueOf(this.currentEntry.lunarDay);
                    if (lunarDay != null) {
                        StringBuilder builder = new StringBuilder();
                        int length = lunarDay.length();
                        // index was declared before the branches and starts at 0. Only this loop
                        // advances it, so any other loop that reused it would start past the end.
                        for (; index < length; index++) {
                            char charAt = lunarDay.charAt(index);
                            if (Character.isDigit(charAt)) {
                                builder.append(thaiDigits[Integer.parseInt(String.valueOf(charAt))]);
                            } else {
                                builder.append(charAt);
                            }
                        }
                        converted = builder.toString();
                    }
                    topView.setText(converted);
                }
                if (bottom != null) {
                    // INVISIBLE keeps the bottom view's space, so the layout does not shift between
                    // entry types.
                    bottom.setVisibility(View.INVISIBLE);
                }
            } else {
                if (bottom != null) {
                    String lunarDay = String.valueOf(this.currentEntry.lunarDay);
                    if (lunarDay != null) {
                        StringBuilder builder = new StringBuilder();
                        int length = lunarDay.length();
                        for (int i = 0; i < length; i++) {
                            char charAt = lunarDay.charAt(i);
                            if (Character.isDigit(charAt)) {
                                builder.append(thaiDigits[Integer.parseInt(String.valueOf(charAt))]);
                            } else {
                                builder.append(charAt);
                            }
                        }
                        converted = builder.toString();
                    }
                    bottom.setText(converted);
                }
                if (bottom != null) {
                    bottom.setVisibility(View.VISIBLE);
                }
                if (topView != null) {
                    Resources localizedRes = this.resources;
                    String moonSymbol;
                    // The moon symbol falls back to the activity's string when no localized
                    // resources were loaded.
                    if (localizedRes == null || (moonSymbol = localizedRes.getString(R.string.char_thai_moon_symbol)) == null) {
                        moonSymbol = this.activity.getString(R.string.char_thai_moon_symbol);
                    }
                    topView.setText(moonSymbol);
                }
            }
        }
    }

    /**
     * Granted means the app-level toggle is on and, on API 33 and later, the ContextCompat.checkSelfPermission check for
     * POST_NOTIFICATIONS returned 0. The status text, its colour, the description and the enable
     * button all follow this one flag.
     */
    public final void bindNotificationStatus(TextView permissionStatus, TextView description, MaterialButton enableButton) {
        Context activity = this.activity;
        boolean appEnabled = NotificationManagerCompat.from(activity).areNotificationsEnabled();
        // Below API 33 there is no runtime notification permission, so only the app toggle
        // decides. 0 is PackageManager.PERMISSION_GRANTED.
        boolean permissionGranted = !(Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") != 0);
        boolean granted = appEnabled && permissionGranted;
        if (permissionStatus != null) {
            permissionStatus.setVisibility(View.VISIBLE);
        }
        if (permissionStatus != null) {
            String statusText;
            Resources localizedRes = this.resources;
            if (granted) {
                // The status text prefers the localized string and falls back to the activity's
                // copy. Its colour is green when granted and dark grey otherwise.
                if (localizedRes == null || (statusText = localizedRes.getString(R.string.s_notification_permission_granted)) == null) {
                    statusText = activity.getString(R.string.s_notification_permission_granted);
                }
            } else {
                if (localizedRes == null || (statusText = localizedRes.getString(R.string.s_notification_permission_denied)) == null) {
                    statusText = activity.getString(R.string.s_notification_permission_denied);
                }
            }
            permissionStatus.setText(statusText);
        }
        if (permissionStatus != null) {
            permissionStatus.setTextColor(activity.getColor(granted ? R.color.progress_green : R.color.darkgrey));
        }
        // When granted, the description shows the hint about changing times, which is null text if
        // no localized resources were loaded. When not granted, the grant instructions are parsed
        // as HTML from a string with a fallback, so they are never null.
        if (granted) {
            if (description != null) {
                Resources localizedRes = this.resources;
                description.setText(localizedRes != null ? localizedRes.getString(R.string.s_change_notify_time_in_setting) : null);
            }
        } else {
            Resources localizedRes = this.resources;
            String grantText;
            if (localizedRes == null || (grantText = localizedRes.getString(R.string.s_grant_notifcation_permission)) == null) {
                grantText = activity.getString(R.string.s_grant_notifcation_permission);
            }
            if (description != null) {
                description.setText(HtmlCompat.fromHtml(grantText, 0));
            }
        }
        if (enableButton != null) {
            // 8 is View.GONE and 0 is View.VISIBLE. The enable button disappears, giving up its
            // space, once notifications are granted, and returns whenever they are not.
            enableButton.setVisibility(granted ? 8 : 0);
        }
    }
}
