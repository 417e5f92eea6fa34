package app.backup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;

import app.billing.AlertDialogBuilder;
import app.billing.InAppUpdateManager;
import app.coroutines.SubscribeReference;
import app.coroutines.UiCoroutine;
import app.more.ui.ContinueTextWatcher;
import app.more.ui.MoreClickHandler;
import app.more.ui.MoreItem;
import app.regex.StringReplacer;
import app.regex.StringUtils;
import app.ui.actions.CheckedChangeListener;
import app.ui.actions.ClickDispatcher;
import app.ui.actions.DialogDismissClickListener;
import app.ui.actions.DialogDismissRemover;

import com.raldetec.holydays.BackupRestoreActivity;
import com.raldetec.holydays.IntroActivity;
import com.raldetec.holydays.R;
import com.raldetec.holydays.TermsPrivacyActivity;
import com.raldetec.holydays.pageSolviTra.SolviTraActivity;
import com.raldetec.holydays.pageMonth.MonthActivity;
import com.raldetec.holydays.pageMore.MoreActivity;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import ads.AdLoadError;
import alert.AppDialog;
import alert.DialogParams;
import analytics.AnalyticsProvider;
import bindings.SubscribeDialogBinding;
import checks.Preconditions;
import concurrency.ChildHandle;
import concurrency.Coroutines;
import concurrency.Job;
import concurrency.JobElement;
import concurrency.ScopeJob;
import context.ContextKey;
import context.CoroutineContextElement;
import core.ColorOption;
import core.Unit;
import dialogs.ActionSink;
import feedback.SnackbarHelper;
import feedback.TagClickListener;
import flow.ZipObjectsTest;
import format.TextFormatter;
import forms.ContinueFormViews;
import functions.TimeListener;
import lifecycle.LifecycleScopes;
import listeners.FocusChangeListener;
import picker.RandomPicker;
import ranges.IntProgression;
import ranges.IntRange;
import scopes.SafeCollector;
import views.Black;

/**
 * One two-argument callback whose behaviour is chosen by kind. The target must be the type that
 * the case for kind casts it to, or invoke2 throws ClassCastException. Kinds 0 to 5 have their own
 * cases, and any other kind runs the flow-context check in default.
 */
public final class ActionDispatcher implements TimeListener {
    public final int kind;
    public final Object target;

    public ActionDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Both arguments arrive untyped. Each case casts arg0 and arg1 to its own types, so callers
     * must pass exactly those for the kind they built.
     */
    @Override
    public final Object invoke2(Object arg0, Object arg1) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Object target = this.target;
        switch (kind) {
            case 0:
                IntroActivity activity0 = (IntroActivity) target;
                SettingItemType pageType = (SettingItemType) arg0;
                View view = (View) arg1;
                int i4 = IntroActivity.defaultZero;
                // A null pageType or view fails here, before the binder is reached.
                Preconditions.checkNotNullParameter(pageType, "pageType");
                Preconditions.checkNotNullParameter(view, "view");
                IntroPageBinder introPageBinder = activity0.setupController;
                // Without a setupController the page is left unbound, and no error is raised.
                if (introPageBinder != null) {
                    introPageBinder.bindPage(pageType, view);
                }
                return unit;
            case 1:
                // Finds the earliest of the given strings at or after startIndex
                List list = (List) target;
                CharSequence sequence = (CharSequence) arg0;
                int startIndex = (Integer) arg1;
                ColorOption match;
                if (list.size() == 1) {
                    int size = list.size();
                    if (size == 0) {
                        throw new NoSuchElementException("List is empty.");
                    }
                    if (size != 1) {
                        throw new IllegalArgumentException("List has more than one element.");
                    }
                    String single = (String) list.get(0);
                    int foundIndex = StringUtils.indexOf(sequence, single, startIndex, 4);
                    match = foundIndex >= 0 ? new ColorOption(foundIndex, single) : null;
                } else {
                    // A negative start is clamped to 0. Scanning then moves forward one index at a
                    // time up to range.last.
                    int index = startIndex >= 0 ? startIndex : 0;
                    IntProgression range = new IntRange(index, sequence.length(), 1);
                    // A String sequence is compared with StringReplacer.regionMatches and any
                    // other CharSequence with StringUtils.regionMatches. Both compare from offset
                    // 0 of the candidate.
                    boolean isString = sequence instanceof String;
                    int last = range.last;
                    match = null;
                    if (index <= last) {
                        while (true) {
                            String candidate = null;
                            // At each index the first listed string that matches wins, even if a
                            // later, longer one also matches. For example, with list ["ab", "c"],
                            // sequence "xcab" and start 0, index 1 matches "c" and the scan stops
                            // there.
                            for (Object item : list) {
                                String text = (String) item;
                                boolean matches = isString
                                        ? StringReplacer.regionMatches(0, index, text.length(), text, (String) sequence, false)
                                        : StringUtils.regionMatches(text, 0, sequence, index, text.length(), false);
                                if (matches) {
                                    candidate = text;
                                    break;
                                }
                            }
                            if (candidate != null) {
                                match = new ColorOption(index, candidate);
                                break;
                            }
                            // The scan stops after the last index, so it ends even when nothing
                            // matches, leaving match null.
                            if (index == last) {
                                break;
                            }
                            index++;
                        }
                    }
                }
                // The match is reported as (start index, matched length), so the example above
                // returns (1, 1).
                if (match != null) {
                    return new ColorOption(match.first, ((String) match.second).length());
                }
                return null;
            case 2:
                CharSequence charSequence = (CharSequence) arg0;
                // This finds the first occurrence at or after arg1 of any char in the target
                // array. Every match covers exactly one char, hence length 1.
                int index0 = StringUtils.indexOfChars(charSequence, (char[]) target, ((Integer) arg1), false);
                if (index0 < 0) {
                    return null;
                }
                return new ColorOption(index0, 1);
            case 3:
                NativeAd nativeAd = (NativeAd) arg0;
                AdLoadError adLoadError = (AdLoadError) arg1;
                SolviTraActivity activity3 = (SolviTraActivity) target;
                // Any ad already held gets a() and the field is cleared before the new result is
                // looked at. At most one pending ad is held at a time.
                NativeAd cachedData0 = activity3.pendingNativeAd;
                if (cachedData0 != null) {
                    cachedData0.a();
                }
                activity3.pendingNativeAd = null;
                // On a load error the quote fallback and the refresh cancel run only while the
                // activity is active. Otherwise the screen is left as it is.
                if (adLoadError != null) {
                    if (activity3.isActive()) {
                        activity3.showQuoteFallback();
                        activity3.cancelPendingRefresh();
                    }
                } else {
                    // A loaded ad is always stored. Its content is refreshed now only when the
                    // activity is active, isNativeAdRequested is false and the note ad is visible;
                    // otherwise it waits in pendingNativeAd.
                    activity3.pendingNativeAd = nativeAd;
                    if (activity3.isActive() && !activity3.isNativeAdRequested && activity3.isNoteAdVisible) {
                        activity3.refreshNoteAdContent();
                    }
                }
                return unit;
            case 4:
                NativeAd nativeAd0 = (NativeAd) arg0;
                AdLoadError adLoadError0 = (AdLoadError) arg1;
                MonthActivity monthActivity = (MonthActivity) target;
                // This follows the same rules as case 3, except the gate is the expanded note
                // sheet instead of activity state.
                NativeAd pendingSheetAd = monthActivity.pendingNativeAd;
                if (pendingSheetAd != null) {
                    pendingSheetAd.a();
                }
                monthActivity.pendingNativeAd = null;
                if (adLoadError0 != null) {
                    if (monthActivity.isNoteSheetExpanded()) {
                        monthActivity.showQuoteFallback();
                        monthActivity.cancelPendingRefresh();
                    }
                } else {
                    monthActivity.pendingNativeAd = nativeAd0;
                    if (monthActivity.isNoteSheetExpanded() && !monthActivity.isNativeAdRequested && monthActivity.isNoteAdVisible) {
                        monthActivity.refreshNoteAdContent();
                    }
                }
                return unit;
            case 5:
                View view0 = (View) arg0;
                int i2 = ((Integer) arg1).intValue();
                // arg1 is the tapped position in menuItems. A row's action is chosen by comparing
                // its image name with fixed entries of iconNames, so reordering that array changes
                // what each row does.
                final MoreActivity activity4 = (MoreActivity) target;
                String[] strArr = activity4.iconNames;
                ArrayList menuItems = activity4.menuItems;
                if (menuItems == null) {
                    Preconditions.throwUninitializedPropertyAccessException("arrListMore");
                    throw null;
                }
                // An out-of-range position throws IndexOutOfBoundsException here.
                MoreItem moreItem = (MoreItem) menuItems.get(i2);
                boolean isHeader = moreItem.isHeader;
                String name = moreItem.image;
                // Header rows do nothing.
                if (!isHeader) {
                    // A link row with an action opens TermsPrivacyActivity with the enum name as
                    // extra_content_type. A link row without an action falls through to the name
                    // checks below.
                    if (moreItem.isLink) {
                        LegalDocType action = moreItem.action;
                        if (action != null) {
                            Intent intentPutExtra0 = new Intent(activity4, TermsPrivacyActivity.class).putExtra("extra_content_type", action.name());
                            Preconditions.checkNotNullExpressionValue(intentPutExtra0, "putExtra(...)");
                            activity4.startActivity(intentPutExtra0);
                            return unit;
                        }
                    }
                    if (Preconditions.areEqual(name, strArr[3])) {
                        activity4.startActivity(new Intent(activity4, BackupRestoreActivity.class));
                    } else if (Preconditions.areEqual(name, strArr[5])) {
                        InAppUpdateManager inAppUpdateManager = activity4.llMenu;
                        if (inAppUpdateManager != null) {
                            inAppUpdateManager.startUpdate(view0 != null ? (ImageView) view0.findViewById(R.id.imgMore) : null, view0 != null ? (TextView) view0.findViewById(R.id.tTopic) : null, true);
                        }
                    } else {
                        if (Preconditions.areEqual(name, strArr[4])) {
                            // Being online requires an active network whose capabilities include
                            // any of transports 0 to 4. A missing manager, no active network or
                            // null capabilities all count as offline.
                            Object systemService = activity4.getSystemService("connectivity");
                            ConnectivityManager connectivityManager = systemService instanceof ConnectivityManager ? (ConnectivityManager) systemService : null;
                            boolean onLine = false;
                            if (connectivityManager != null) {
                                Network activeNetwork = connectivityManager.getActiveNetwork();
                                if (activeNetwork != null) {
                                    NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                                    onLine = networkCapabilities != null && (networkCapabilities.hasTransport(0)
                                            || networkCapabilities.hasTransport(1)
                                            || networkCapabilities.hasTransport(3)
                                            || networkCapabilities.hasTransport(2)
                                            || networkCapabilities.hasTransport(4));
                                }
                            }
                            if (onLine) {
                                ConsentAdManager consentAdManager = activity4.adManager;
                                if (consentAdManager == null) {
                                    Preconditions.throwUninitializedPropertyAccessException("adManager");
                                    throw null;
                                }
                                boolean isProVersion = consentAdManager.isProVersion();
                                // Pro users get a snackbar and a coroutine launched on the
                                // activity's lifecycle scope instead of the subscribe dialog.
                                if (isProVersion) {
                                    SnackbarHelper.make(activity4.findViewById(android.R.id.content), R.string.s_iab_go_google_manage_page, -1).show();
                                    Coroutines.launch(LifecycleScopes.scopeOf(activity4), null, null, new UiCoroutine(activity4, null, 11), 3);
                                } else {
                                    ActionSink actionSink = activity4.helper;
                                    if (actionSink != null) {
                                        boolean cachedData = activity4.darkTheme;
                                        Resources resources = activity4.getResources();
                                        Preconditions.checkNotNullExpressionValue(resources, "getResources(...)");
                                        Preconditions.checkNotNullExpressionValue(activity4.getTheme(), "getTheme(...)");
                                        SubscribeReference subscribeReference = new SubscribeReference(0, activity4, MoreActivity.class, "doSubscribe", "doSubscribe()V", 0, 0, 1);
                                        // The dialog is built only if the helper's host activity
                                        // can still be obtained. If it cannot, nothing is shown.
                                        Activity host = (Activity) new WeakReference<>((BaseActivity) actionSink.host).get();
                                        if (host != null) {
                                            SubscribeDialogBinding binding = SubscribeDialogBinding.inflate(LayoutInflater.from(host));
                                            AppCompatCheckBox acceptCheckBox = (AppCompatCheckBox) binding.acceptCheckBox;
                                            MaterialButton subscribeButton = (MaterialButton) binding.subscribeButton;
                                            // darkTheme picks the dark or light dialog style.
                                            AlertDialogBuilder alertDialogBuilder = cachedData ? new AlertDialogBuilder(host, R.style.MyAlertDialogStyleDark) : new AlertDialogBuilder(host, R.style.MyAlertDialogStyle);
                                            ((DialogParams) alertDialogBuilder.params).view = (RelativeLayout) binding.root;
                                            AppDialog subscribeDialog = alertDialogBuilder.create();
                                            Window window = subscribeDialog.getWindow();
                                            if (window != null) {
                                                window.setFlags(2, 1);
                                            }
                                            Window window1 = subscribeDialog.getWindow();
                                            if (window1 != null) {
                                                // A fully transparent window background lets the
                                                // layout's own background show as the dialog shape.
                                                window1.setBackgroundDrawable(new ColorDrawable(0));
                                            }
                                            ((TextView) binding.titleText).setText(resources.getString(R.string.iap_dlg_title));
                                            ((TextView) binding.descriptionText).setText(TextFormatter.format(resources.getString(R.string.iab_dlg_desc)));
                                            acceptCheckBox.setText(resources.getString(R.string.iab_dlg_accept));
                                            TypedValue typedValue = new TypedValue();
                                            host.getTheme().resolveAttribute(R.attr.button_bg_color, typedValue, true);
                                            // This is the themed button colour resolved from
                                            // button_bg_color. It goes to the checkbox listener,
                                            // since the button starts with its tint list cleared.
                                            ColorStateList buttonTint = ColorStateList.valueOf(typedValue.data);
                                            Preconditions.checkNotNullExpressionValue(buttonTint, "valueOf(...)");
                                            // The subscribe button stays inactive until the terms are accepted
                                            subscribeButton.setEnabled(false);
                                            subscribeButton.setClickable(false);
                                            subscribeButton.setBackgroundResource(R.drawable.button_more_rating_inactive);
                                            subscribeButton.setBackgroundTintList(null);
                                            acceptCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(binding, buttonTint));
                                            subscribeButton.setOnClickListener(new ClickDispatcher(binding, subscribeReference, subscribeDialog, 0));
                                            ((ImageView) binding.closeButton).setOnClickListener(new DialogDismissClickListener(subscribeDialog, 0));
                                            // The dismiss listener gets the same sink and dialog
                                            // that are added to actionSink.dialogs below.
                                            subscribeDialog.setOnDismissListener(new DialogDismissRemover(actionSink, subscribeDialog, 1));
                                            // The dialog is shown and tracked only while the host
                                            // is alive. Showing a dialog on a finishing or
                                            // destroyed activity fails with a window error.
                                            if (!host.isFinishing() && !host.isDestroyed()) {
                                                subscribeDialog.show();
                                                ((CopyOnWriteArrayList) actionSink.dialogs).add(subscribeDialog);
                                            }
                                        }
                                    }
                                }
                            } else {
                                // When offline only a snackbar appears, but the analytics event
                                // below is still logged.
                                SnackbarHelper.make(activity4.findViewById(android.R.id.content), R.string.internet_error, -1).show();
                            }
                            // begin_checkout is logged for every tap on this row, whether online
                            // or offline and pro or not.
                            FirebaseAnalytics firebaseAnalytics;
                            // If analytics cannot be obtained the method returns without logging.
                            // All UI work for the tap has already been done by then.
                            try {
                                firebaseAnalytics = AnalyticsProvider.get();
                            } catch (Exception unused) {
                                return unit;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("content", "Buy IAB");
                            bundle.putString("item_category", "IAB");
                            firebaseAnalytics.a.a(new com.google.android.gms.internal.measurement.d1_2(firebaseAnalytics.a, null, "begin_checkout", bundle, false));
                        } else {
                            if (Preconditions.areEqual(name, strArr[2])) {
                                // Required views are looked up one by one, and i5 always holds the
                                // id being looked up. A missing view therefore produces a
                                // NullPointerException naming that resource.
                                View viewInflate = LayoutInflater.from(activity4).inflate(R.layout.dialog_more_contact, null, false);
                                int i5 = R.id.btn_close;
                                ImageView closeButton = (ImageView) Black.find(viewInflate, R.id.btn_close);
                                if (closeButton != null) {
                                    i5 = R.id.btn_continue;
                                    MaterialButton continueButton = (MaterialButton) Black.find(viewInflate, R.id.btn_continue);
                                    if (continueButton != null) {
                                        i5 = R.id.dialog_custom_container;
                                        RelativeLayout relativeLayout = (RelativeLayout) Black.find(viewInflate, R.id.dialog_custom_container);
                                        if (relativeLayout != null) {
                                            i5 = R.id.dlgLLMain;
                                            LinearLayout linearLayout = (LinearLayout) Black.find(viewInflate, R.id.dlgLLMain);
                                            if (linearLayout != null) {
                                                i5 = R.id.et_body;
                                                EditText etBody = (EditText) Black.find(viewInflate, R.id.et_body);
                                                if (etBody != null) {
                                                    i5 = R.id.et_captcha;
                                                    EditText editText = (EditText) Black.find(viewInflate, R.id.et_captcha);
                                                    if (editText != null) {
                                                        i5 = R.id.lbl_body;
                                                        TextView textView = (TextView) Black.find(viewInflate, R.id.lbl_body);
                                                        if (textView != null) {
                                                            i5 = R.id.spi_title;
                                                            AppCompatSpinner appCompatSpinnerSpi_title = (AppCompatSpinner) Black.find(viewInflate, R.id.spi_title);
                                                            if (appCompatSpinnerSpi_title != null) {
                                                                i5 = R.id.tv_dialog_header;
                                                                TextView textView2 = (TextView) Black.find(viewInflate, R.id.tv_dialog_header);
                                                                if (textView2 != null) {
                                                                    i5 = R.id.tv_math_captcha;
                                                                    TextView textView3 = (TextView) Black.find(viewInflate, R.id.tv_math_captcha);
                                                                    if (textView3 != null) {
                                                                        final ContinueFormViews y6 = new ContinueFormViews((ScrollView) viewInflate, closeButton, continueButton, etBody, editText, appCompatSpinnerSpi_title, textView3);
                                                                        AlertDialogBuilder alertDialogBuilder2 = activity4.darkTheme ? new AlertDialogBuilder(activity4, R.style.MyAlertDialogStyleDark) : new AlertDialogBuilder(activity4, R.style.MyAlertDialogStyle);
                                                                        ((DialogParams) alertDialogBuilder2.params).view = (ScrollView) viewInflate;
                                                                        // The new dialog replaces whatever activity4.dialog
                                                                        // held before.
                                                                        activity4.dialog = alertDialogBuilder2.create();
                                                                        Window window = activity4.dialog.getWindow();
                                                                        if (window != null) {
                                                                            window.setFlags(2, 1);
                                                                        }
                                                                        Dialog dialog = activity4.dialog;
                                                                        if (dialog != null && (window = dialog.getWindow()) != null) {
                                                                            window.setBackgroundDrawable(new ColorDrawable(0));
                                                                        }
                                                                        activity4.styleEditText(etBody);
                                                                        activity4.styleEditText(editText);
                                                                        // Simple arithmetic captcha; the expected answer is kept in selectedRating
                                                                        String[] strArr2 = {"+", "-"};
                                                                        final String cachedData2 = strArr2[RandomPicker.pick(new IntRange(0, 1, 1))];
                                                                        // For "+", the first operand is drawn from 5 to 10
                                                                        // and the second from the first minus 5 up to 20,
                                                                        // and the answer is their sum. For example, 7 and 12
                                                                        // give "7 + 12  = " with answer 19.
                                                                        int next0 = RandomPicker.pick(new IntRange(5, 10, 1));
                                                                        int next1 = RandomPicker.pick(new IntRange(next0 - 5, 20, 1));
                                                                        activity4.selectedRating = next0 + next1;
                                                                        // next3 and next2 are the operands that get
                                                                        // displayed. They are overwritten in the "-" branch
                                                                        // so that the text always agrees with
                                                                        // selectedRating.
                                                                        int next2 = next1;
                                                                        int next3 = next0;
                                                                        if (Preconditions.areEqual(cachedData2, "-")) {
                                                                            // For "-", the first operand is drawn from 15 to 30
                                                                            // and the second from 5 up to the first minus 5, so
                                                                            // the difference does not go below 5. For example,
                                                                            // 22 and 9 give answer 13.
                                                                            next0 = RandomPicker.pick(new IntRange(15, 30, 1));
                                                                            next1 = RandomPicker.pick(new IntRange(5, next0 - 5, 1));
                                                                            activity4.selectedRating = next0 - next1;
                                                                            next2 = next1;
                                                                            next3 = next0;
                                                                        }
                                                                        StringBuilder expresionBuilder0 = new StringBuilder();
                                                                        expresionBuilder0.append(next3);
                                                                        expresionBuilder0.append(" ");
                                                                        expresionBuilder0.append(cachedData2);
                                                                        expresionBuilder0.append(" ");
                                                                        expresionBuilder0.append(next2);
                                                                        // The text ends at "= " with two spaces before the
                                                                        // sign, leaving the answer for the user to type.
                                                                        expresionBuilder0.append("  = ");
                                                                        textView3.setText(expresionBuilder0.toString());
                                                                        activity4.styleRatingButton(continueButton, "", "");
                                                                        // Both fields share one watcher type, and the last
                                                                        // argument tells which field changed.
                                                                        etBody.addTextChangedListener(new ContinueTextWatcher(activity4, y6, 0));
                                                                        editText.addTextChangedListener(new ContinueTextWatcher(activity4, y6, 1));
                                                                        // setAutoHandwritingEnabled is reached by reflection
                                                                        // only on API 35 and above. Any failure is ignored
                                                                        // and handwriting keeps its default.
                                                                        if (Build.VERSION.SDK_INT >= 35) {
                                                                            try {
                                                                                etBody.getClass().getMethod("setAutoHandwritingEnabled", Boolean.TYPE).invoke(etBody, Boolean.FALSE);
                                                                            } catch (Exception e0) {
                                                                                e0.getMessage();
                                                                            }
                                                                        }
                                                                        etBody.setOnClickListener(new MoreClickHandler(activity4, 0));
                                                                        etBody.setOnFocusChangeListener(new FocusChangeListener(3, y6));
                                                                        String[] stringArray = activity4.getResources().getStringArray(R.array.str_arr_contact_title);
                                                                        Preconditions.checkNotNullExpressionValue(stringArray, "getStringArray(...)");
                                                                        ArrayAdapter arrayAdapter = new ArrayAdapter(activity4, R.layout.dialog_more_spinner_item, stringArray);
                                                                        arrayAdapter.setDropDownViewResource(R.layout.dialog_more_spinner_item);
                                                                        appCompatSpinnerSpi_title.setAdapter(arrayAdapter);
                                                                        appCompatSpinnerSpi_title.setSelection(0);
                                                                        continueButton.setOnClickListener(new TagClickListener(9, activity4, y6));
                                                                        closeButton.setOnClickListener(new MoreClickHandler(activity4, 1));
                                                                        // The dialog is shown only while the activity is
                                                                        // neither finishing nor destroyed. Otherwise it is
                                                                        // created but never displayed.
                                                                        if (!activity4.isFinishing() && !activity4.isDestroyed()) {
                                                                            Dialog dialog2 = activity4.dialog;
                                                                            if (dialog2 != null) {
                                                                                dialog2.show();
                                                                            }
                                                                            Dialog dialog3 = activity4.dialog;
                                                                            if (dialog3 != null && (window = dialog3.getWindow()) != null) {
                                                                                // After showing, this clears FLAG_NOT_FOCUSABLE (8)
                                                                                // and FLAG_ALT_FOCUSABLE_IM (131072), which alert
                                                                                // dialog windows can carry, so the edit fields can
                                                                                // bring up the keyboard.
                                                                                window.setSoftInputMode(18);
                                                                                window.clearFlags(8);
                                                                                window.clearFlags(131072);
                                                                            }
                                                                        }
                                                                        return unit;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // This line is reached only when one of the lookups above returned
                                // null.
                                throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i5)));
                            }
                            if (Preconditions.areEqual(name, strArr[0])) {
                                try {
                                    String[] stringArray2 = activity4.getResources().getStringArray(R.array.arr_share_msg);
                                    Preconditions.checkNotNullExpressionValue(stringArray2, "getStringArray(...)");
                                    // A random message from arr_share_msg is shared together with
                                    // the store link. An empty array makes nextInt throw, and that
                                    // exception, like any other here, is swallowed.
                                    String cachedData3 = stringArray2[new Random().nextInt(stringArray2.length)];
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.SEND");
                                    intent.putExtra("android.intent.extra.TEXT", cachedData3 + " https://play.google.com/store/apps/details?id=" + activity4.getPackageName());
                                    intent.putExtra("android.intent.extra.TITLE", "" + activity4.getString(R.string.app_name));
                                    intent.setType("text/plain");
                                    activity4.startActivity(Intent.createChooser(intent, null));
                                } catch (Exception unused2) {
                                }
                            } else if (Preconditions.areEqual(name, strArr[1])) {
                                // The theme row applies the current darkTheme through the helper.
                                // Nothing happens when helper is null.
                                ActionSink actionSink4 = activity4.helper;
                                if (actionSink4 != null) {
                                    boolean cachedData4 = activity4.darkTheme;
                                    Resources resources2 = activity4.getResources();
                                    Preconditions.checkNotNullExpressionValue(resources2, "getResources(...)");
                                    Resources.Theme theme2 = activity4.getTheme();
                                    Preconditions.checkNotNullExpressionValue(theme2, "getTheme(...)");
                                    actionSink4.applyTheme(cachedData4, resources2, theme2);
                                }
                            }
                        }
                    }
                }
                return unit;
            default:
                // Counts context elements and checks that emissions stay in the collecting coroutine
                ZipObjectsTest flowCollector = (ZipObjectsTest) target;
                // arg0 is the running count and arg1 is one element of the emitting context. The
                // result becomes the next count.
                int i = ((Integer) arg0).intValue();
                CoroutineContextElement contextElement = (CoroutineContextElement) arg1;
                ContextKey key = contextElement.getKey();
                CoroutineContextElement contextElement0 = flowCollector.context.get(key);
                if (key != JobElement.KEY) {
                    // Every non-job element must be the very instance in the collector's context.
                    // A mismatch forces the count to Integer.MIN_VALUE so that it cannot equal an
                    // expected size.
                    i = contextElement != contextElement0 ? Integer.MIN_VALUE : i + 1;
                } else {
                    ScopeJob cachedData5 = (ScopeJob) contextElement0;
                    ScopeJob element = (ScopeJob) contextElement;
                    ScopeJob emittingJob = null;
                    // This walks up from the emitting job through SafeCollector parents until it
                    // reaches the collector's job or a non-SafeCollector. A chain that runs out of
                    // parents yields null.
                    while (element != null) {
                        if (element == cachedData5 || !(element instanceof SafeCollector)) {
                            emittingJob = element;
                            break;
                        }
                        ChildHandle childHandle = (ChildHandle) Job.childHandles.get((SafeCollector) element);
                        if (childHandle != null) {
                            element = childHandle.getParent();
                            continue;
                        }
                        element = null;
                    }
                    // An emission whose job chain does not lead to the collector's job always
                    // throws.
                    if (emittingJob != cachedData5) {
                        throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + emittingJob + ", expected child of " + cachedData5 + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString());
                    }
                    // The job element is counted only when the collector's context has one.
                    if (cachedData5 != null) {
                        i++;
                    }
                }
                return i;
        }
    }
}
