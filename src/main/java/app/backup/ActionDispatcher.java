/*
 * Routes a two-argument callback to one of several screen-specific handlers, chosen by the integer
 * kind fixed at construction. The target object is cast to the screen that kind expects. Kind 0
 * passes an intro page and its view to the intro activity's binder. Kinds 3 and 4 take a native ad
 * load result for two note sheets. Kind 5 handles a click on a More menu row, using the menu list,
 * icon names and helpers held by that activity to open screens, dialogs, a share chooser or an
 * update flow. Every handled branch returns Unit, and any other kind throws.
 */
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
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import ads.AdLoadError;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import x7.AnalyticsProvider;
import bindings.SubscribeDialogBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import app.actions.ActionSink;
import com.google.android.material.snackbar.Snackbar;
import app.listeners.TagClickListener;
import app.text.TextFormatter;
import app.forms.ContinueFormViews;
import kotlin.jvm.functions.Function2;
import androidx.lifecycle.LifecycleOwnerKt;
import app.focus.FocusChangeListener;
import kotlin.ranges.RangesKt;
import kotlin.ranges.IntRange;
import androidx.viewbinding.ViewBindings;

/**
 * Implements Function2 so one class can serve as several different callbacks; what arg0 and arg1
 * mean depends on kind.
 */
public final class ActionDispatcher implements Function2<Object, Object, Object> {
    /**
     * Selects the branch in invoke; only 0, 3, 4 and 5 are handled, and any other value, including
     * 1 and 2, makes invoke throw.
     */
    public final int kind;
    /**
     * Receiver for the chosen branch: it must be an IntroActivity for kind 0, a SolviTraActivity
     * for 3, a MonthActivity for 4 and a MoreActivity for 5, or the cast in invoke throws
     * ClassCastException.
     */
    public final Object target;

    public ActionDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Object target = this.target;
        switch (kind) {
            case 0:
                // Kind 0: arg0 is the page type and arg1 its inflated view, and both must be
                // non-null or the Intrinsics checks throw.
                IntroActivity activity0 = (IntroActivity) target;
                SettingItemType pageType = (SettingItemType) arg0;
                View view = (View) arg1;
                int i4 = IntroActivity.defaultZero;
                Intrinsics.checkNotNullParameter(pageType, "pageType");
                Intrinsics.checkNotNullParameter(view, "view");
                // The binder may not be set yet; in that case the page is left unbound and no
                // error is raised.
                IntroPageBinder introPageBinder = activity0.setupController;
                if (introPageBinder != null) {
                    introPageBinder.bindPage(pageType, view);
                }
                return unit;
            case 3:
                // Kind 3 takes a native ad load result; a non-null AdLoadError means the load
                // failed, and arg0 is then not stored.
                NativeAd nativeAd = (NativeAd) arg0;
                AdLoadError adLoadError = (AdLoadError) arg1;
                SolviTraActivity activity3 = (SolviTraActivity) target;
                // The ad held so far is destroyed and cleared before either outcome is handled, so
                // at most one ad stays pending and an older one is released when a new result
                // arrives.
                NativeAd cachedData0 = activity3.pendingNativeAd;
                if (cachedData0 != null) {
                    cachedData0.destroy();
                }
                activity3.pendingNativeAd = null;
                if (adLoadError != null) {
                    // On failure the fallback quote is shown and the pending refresh cancelled,
                    // but only while the note sheet is expanded; otherwise nothing else changes.
                    if (activity3.isNoteSheetExpanded()) {
                        activity3.showFallbackQuote();
                        activity3.cancelPendingRefresh();
                    }
                } else {
                    // On success the ad is kept. It is shown at once only if the sheet is
                    // expanded, no fallback quote has been used and a refresh is pending;
                    // otherwise it waits in pendingNativeAd.
                    activity3.pendingNativeAd = nativeAd;
                    if (activity3.isNoteSheetExpanded() && !activity3.isFallbackQuoteUsed && activity3.isRefreshPending) {
                        activity3.refreshNoteAdContent();
                    }
                }
                return unit;
            case 4:
                // Kind 4 mirrors kind 3 for the month screen, except that an immediate refresh
                // requires the note ad to be visible rather than a pending-refresh flag.
                NativeAd nativeAd0 = (NativeAd) arg0;
                AdLoadError adLoadError0 = (AdLoadError) arg1;
                MonthActivity monthActivity = (MonthActivity) target;
                NativeAd pendingSheetAd = monthActivity.pendingNativeAd;
                if (pendingSheetAd != null) {
                    pendingSheetAd.destroy();
                }
                monthActivity.pendingNativeAd = null;
                if (adLoadError0 != null) {
                    if (monthActivity.isNoteSheetVisible()) {
                        monthActivity.showQuoteFallback();
                        monthActivity.cancelPendingRefresh();
                    }
                } else {
                    monthActivity.pendingNativeAd = nativeAd0;
                    if (monthActivity.isNoteSheetVisible() && !monthActivity.isFallbackShown && monthActivity.isNoteAdVisible) {
                        monthActivity.refreshNoteAdContent();
                    }
                }
                return unit;
            case 5:
                // Kind 5: arg0 is the clicked row view, which may be null, and arg1 is the row
                // position, used directly as an index into menuItems.
                View view0 = (View) arg0;
                int i2 = ((Integer) arg1).intValue();
                final MoreActivity activity4 = (MoreActivity) target;
                String[] strArr = activity4.iconNames;
                ArrayList menuItems = activity4.menuItems;
                // menuItems is a late-initialized property; reading it before it is set throws
                // UninitializedPropertyAccessException naming the property.
                if (menuItems == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("arrListMore");
                    throw null;
                }
                // An out-of-range position throws from ArrayList.get. Header rows skip every
                // action below and just return.
                MoreItem moreItem = (MoreItem) menuItems.get(i2);
                boolean isHeader = moreItem.isHeader;
                String name = moreItem.image;
                if (!isHeader) {
                    // A link row opens the terms/privacy screen with the constant's name as
                    // extra_content_type, for example "PRIVACY_POLICY". A link row without an
                    // action falls through to the icon-name checks below.
                    if (moreItem.isLink) {
                        LegalDocType action = moreItem.action;
                        if (action != null) {
                            Intent intentPutExtra0 = new Intent(activity4, TermsPrivacyActivity.class).putExtra("extra_content_type", action.name());
                            Intrinsics.checkNotNullExpressionValue(intentPutExtra0, "putExtra(...)");
                            activity4.startActivity(intentPutExtra0);
                            return unit;
                        }
                    }
                    // Other rows are identified by comparing their image name with fixed positions
                    // in iconNames, so reordering that array changes which action a row triggers.
                    if (Intrinsics.areEqual(name, strArr[3])) {
                        activity4.startActivity(new Intent(activity4, BackupRestoreActivity.class));
                    } else if (Intrinsics.areEqual(name, strArr[5])) {
                        // The update manager receives the row's icon and title views; both are
                        // null when no row view was passed.
                        InAppUpdateManager inAppUpdateManager = activity4.llMenu;
                        if (inAppUpdateManager != null) {
                            inAppUpdateManager.startUpdate(view0 != null ? (ImageView) view0.findViewById(R.id.imgMore) : null, view0 != null ? (TextView) view0.findViewById(R.id.tTopic) : null, true);
                        }
                    } else {
                        if (Intrinsics.areEqual(name, strArr[4])) {
                            // The device counts as online when an active network reports any of
                            // transport types 0 through 4. A missing service, network or
                            // capabilities object all count as offline.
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
                                // adManager is late-initialized and throws if it is read before it
                                // is set.
                                if (consentAdManager == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("adManager");
                                    throw null;
                                }
                                boolean isProVersion = consentAdManager.isProVersion();
                                // A user who already has the pro version gets a message, and a
                                // coroutine is launched on the activity's lifecycle scope, so it
                                // is tied to that activity's lifecycle.
                                if (isProVersion) {
                                    Snackbar.make(activity4.findViewById(android.R.id.content), R.string.s_iab_go_google_manage_page, -1).show();
                                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity4), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UiCoroutine(activity4, null, 11));
                                } else {
                                    // Otherwise a subscribe dialog is built on the helper's host
                                    // activity; with no helper or no host, nothing is shown.
                                    ActionSink actionSink = activity4.helper;
                                    if (actionSink != null) {
                                        boolean cachedData = activity4.darkTheme;
                                        Resources resources = activity4.getResources();
                                        Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
                                        Intrinsics.checkNotNullExpressionValue(activity4.getTheme(), "getTheme(...)");
                                        SubscribeReference subscribeReference = new SubscribeReference(0, activity4, MoreActivity.class, "doSubscribe", "doSubscribe()V", 0, 0, 1);
                                        Activity host = (Activity) new WeakReference<>((BaseActivity) actionSink.host).get();
                                        if (host != null) {
                                            SubscribeDialogBinding binding = SubscribeDialogBinding.inflate(LayoutInflater.from(host));
                                            AppCompatCheckBox acceptCheckBox = (AppCompatCheckBox) binding.acceptCheckBox;
                                            MaterialButton subscribeButton = (MaterialButton) binding.subscribeButton;
                                            // The activity's dark-theme flag picks between the
                                            // dark and light dialog styles.
                                            AlertDialogBuilder alertDialogBuilder = cachedData ? new AlertDialogBuilder(host, R.style.MyAlertDialogStyleDark) : new AlertDialogBuilder(host, R.style.MyAlertDialogStyle);
                                            alertDialogBuilder.setView((RelativeLayout) binding.root);
                                            androidx.appcompat.app.AlertDialog subscribeDialog = alertDialogBuilder.create();
                                            Window window = subscribeDialog.getWindow();
                                            if (window != null) {
                                                window.setFlags(2, 1);
                                            }
                                            Window window1 = subscribeDialog.getWindow();
                                            if (window1 != null) {
                                                // A transparent window background leaves only the
                                                // inflated layout visible.
                                                window1.setBackgroundDrawable(new ColorDrawable(0));
                                            }
                                            ((TextView) binding.titleText).setText(resources.getString(R.string.iap_dlg_title));
                                            ((TextView) binding.descriptionText).setText(TextFormatter.format(resources.getString(R.string.iab_dlg_desc)));
                                            acceptCheckBox.setText(resources.getString(R.string.iab_dlg_accept));
                                            TypedValue typedValue = new TypedValue();
                                            // Resolves the theme's button colour now, so the
                                            // checkbox listener can be given it together with the
                                            // binding.
                                            host.getTheme().resolveAttribute(R.attr.button_bg_color, typedValue, true);
                                            ColorStateList buttonTint = ColorStateList.valueOf(typedValue.data);
                                            Intrinsics.checkNotNullExpressionValue(buttonTint, "valueOf(...)");
                                            // The subscribe button stays inactive until the terms are accepted
                                            subscribeButton.setEnabled(false);
                                            subscribeButton.setClickable(false);
                                            subscribeButton.setBackgroundResource(R.drawable.button_more_rating_inactive);
                                            subscribeButton.setBackgroundTintList(null);
                                            acceptCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(binding, buttonTint));
                                            // The click listener receives the binding, a reference
                                            // to MoreActivity.doSubscribe and the dialog.
                                            subscribeButton.setOnClickListener(new ClickDispatcher(binding, subscribeReference, subscribeDialog, 0));
                                            ((ImageView) binding.closeButton).setOnClickListener(new DialogDismissClickListener(subscribeDialog, 0));
                                            subscribeDialog.setOnDismissListener(new DialogDismissRemover(actionSink, subscribeDialog, 1));
                                            // Showing a dialog on a finishing or destroyed
                                            // activity fails, so it is skipped then. The dialog is
                                            // added to the sink's list only when it is actually
                                            // shown.
                                            if (!host.isFinishing() && !host.isDestroyed()) {
                                                subscribeDialog.show();
                                                ((CopyOnWriteArrayList) actionSink.dialogs).add(subscribeDialog);
                                            }
                                        }
                                    }
                                }
                            } else {
                                // Offline taps get an internet error Snackbar instead of any
                                // purchase flow.
                                Snackbar.make(activity4.findViewById(android.R.id.content), R.string.internet_error, -1).show();
                            }
                            // The begin_checkout event is logged after either branch, for online
                            // and offline taps alike. If the analytics instance cannot be
                            // obtained, the event is skipped and the handler returns.
                            FirebaseAnalytics firebaseAnalytics;
                            try {
                                firebaseAnalytics = AnalyticsProvider.getAnalytics();
                            } catch (Exception unused) {
                                return unit;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("content", "Buy IAB");
                            bundle.putString("item_category", "IAB");
                            firebaseAnalytics.logEvent("begin_checkout", bundle);
                        } else {
                            // Contact dialog: views are looked up one at a time, and i5 always
                            // holds the id being looked up, so the exception below names the first
                            // missing view.
                            if (Intrinsics.areEqual(name, strArr[2])) {
                                View viewInflate = LayoutInflater.from(activity4).inflate(R.layout.dialog_more_contact, null, false);
                                int i5 = R.id.btn_close;
                                ImageView closeButton = (ImageView) ViewBindings.findChildViewById(viewInflate, R.id.btn_close);
                                if (closeButton != null) {
                                    i5 = R.id.btn_continue;
                                    MaterialButton continueButton = (MaterialButton) ViewBindings.findChildViewById(viewInflate, R.id.btn_continue);
                                    if (continueButton != null) {
                                        i5 = R.id.dialog_custom_container;
                                        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(viewInflate, R.id.dialog_custom_container);
                                        if (relativeLayout != null) {
                                            i5 = R.id.dlgLLMain;
                                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(viewInflate, R.id.dlgLLMain);
                                            if (linearLayout != null) {
                                                i5 = R.id.et_body;
                                                EditText etBody = (EditText) ViewBindings.findChildViewById(viewInflate, R.id.et_body);
                                                if (etBody != null) {
                                                    i5 = R.id.et_captcha;
                                                    EditText editText = (EditText) ViewBindings.findChildViewById(viewInflate, R.id.et_captcha);
                                                    if (editText != null) {
                                                        i5 = R.id.lbl_body;
                                                        TextView textView = (TextView) ViewBindings.findChildViewById(viewInflate, R.id.lbl_body);
                                                        if (textView != null) {
                                                            i5 = R.id.spi_title;
                                                            AppCompatSpinner appCompatSpinnerSpi_title = (AppCompatSpinner) ViewBindings.findChildViewById(viewInflate, R.id.spi_title);
                                                            if (appCompatSpinnerSpi_title != null) {
                                                                i5 = R.id.tv_dialog_header;
                                                                TextView textView2 = (TextView) ViewBindings.findChildViewById(viewInflate, R.id.tv_dialog_header);
                                                                if (textView2 != null) {
                                                                    i5 = R.id.tv_math_captcha;
                                                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(viewInflate, R.id.tv_math_captcha);
                                                                    if (textView3 != null) {
                                                                        // Only some of the looked-up views go into the form
                                                                        // holder; the others are only checked for presence.
                                                                        final ContinueFormViews y6 = new ContinueFormViews((ScrollView) viewInflate, closeButton, continueButton, etBody, editText, appCompatSpinnerSpi_title, textView3);
                                                                        AlertDialogBuilder alertDialogBuilder2 = activity4.darkTheme ? new AlertDialogBuilder(activity4, R.style.MyAlertDialogStyleDark) : new AlertDialogBuilder(activity4, R.style.MyAlertDialogStyle);
                                                                        alertDialogBuilder2.setView((ScrollView) viewInflate);
                                                                        // The dialog is stored in the activity's field,
                                                                        // replacing any earlier reference.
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
                                                                        // The operator is drawn from two options with equal
                                                                        // chance; IntRange bounds are inclusive at both
                                                                        // ends.
                                                                        final String cachedData2 = strArr2[RangesKt.random(new IntRange(0, 1), kotlin.random.Random.Default)];
                                                                        // For addition, the first operand is 5 to 10 and the
                                                                        // second runs from first−5 up to 20, and the answer
                                                                        // is their sum. For example, 7 and 9 give "7 + 9  =
                                                                        // " with 16 expected.
                                                                        int next0 = RangesKt.random(new IntRange(5, 10), kotlin.random.Random.Default);
                                                                        int next1 = RangesKt.random(new IntRange(next0 - 5, 20), kotlin.random.Random.Default);
                                                                        activity4.selectedRating = next0 + next1;
                                                                        int next2 = next1;
                                                                        int next3 = next0;
                                                                        // For subtraction both operands are redrawn: the
                                                                        // first is 15 to 30 and the second 5 up to first−5,
                                                                        // so the answer is always at least 5. For example,
                                                                        // 22 − 8 stores 14.
                                                                        if (Intrinsics.areEqual(cachedData2, "-")) {
                                                                            next0 = RangesKt.random(new IntRange(15, 30), kotlin.random.Random.Default);
                                                                            next1 = RangesKt.random(new IntRange(5, next0 - 5), kotlin.random.Random.Default);
                                                                            activity4.selectedRating = next0 - next1;
                                                                            next2 = next1;
                                                                            next3 = next0;
                                                                        }
                                                                        // Builds the label text "a op b  = "; the user types
                                                                        // the result into the captcha field.
                                                                        StringBuilder expresionBuilder0 = new StringBuilder();
                                                                        expresionBuilder0.append(next3);
                                                                        expresionBuilder0.append(" ");
                                                                        expresionBuilder0.append(cachedData2);
                                                                        expresionBuilder0.append(" ");
                                                                        expresionBuilder0.append(next2);
                                                                        expresionBuilder0.append("  = ");
                                                                        textView3.setText(expresionBuilder0.toString());
                                                                        activity4.styleRatingButton(continueButton, "", "");
                                                                        // Both fields share one watcher type; the last
                                                                        // argument marks the body field (0) or the captcha
                                                                        // field (1).
                                                                        etBody.addTextChangedListener(new ContinueTextWatcher(activity4, y6, 0));
                                                                        editText.addTextChangedListener(new ContinueTextWatcher(activity4, y6, 1));
                                                                        // On API 35 and above, handwriting input on the body
                                                                        // is turned off through reflection, and any failure
                                                                        // of that call is ignored.
                                                                        if (Build.VERSION.SDK_INT >= 35) {
                                                                            try {
                                                                                etBody.getClass().getMethod("setAutoHandwritingEnabled", Boolean.TYPE).invoke(etBody, Boolean.FALSE);
                                                                            } catch (Exception e0) {
                                                                                e0.getMessage();
                                                                            }
                                                                        }
                                                                        etBody.setOnClickListener(new MoreClickHandler(activity4, 0));
                                                                        etBody.setOnFocusChangeListener(new FocusChangeListener(3, y6));
                                                                        // The topic spinner is filled from a string array
                                                                        // and starts on the first entry.
                                                                        String[] stringArray = activity4.getResources().getStringArray(R.array.str_arr_contact_title);
                                                                        Intrinsics.checkNotNullExpressionValue(stringArray, "getStringArray(...)");
                                                                        ArrayAdapter arrayAdapter = new ArrayAdapter(activity4, R.layout.dialog_more_spinner_item, stringArray);
                                                                        arrayAdapter.setDropDownViewResource(R.layout.dialog_more_spinner_item);
                                                                        appCompatSpinnerSpi_title.setAdapter(arrayAdapter);
                                                                        appCompatSpinnerSpi_title.setSelection(0);
                                                                        continueButton.setOnClickListener(new TagClickListener(9, activity4, y6));
                                                                        closeButton.setOnClickListener(new MoreClickHandler(activity4, 1));
                                                                        // The dialog is shown only on a live activity.
                                                                        // Soft-input mode and the two window flag changes
                                                                        // are applied after showing, to the shown window.
                                                                        if (!activity4.isFinishing() && !activity4.isDestroyed()) {
                                                                            Dialog dialog2 = activity4.dialog;
                                                                            if (dialog2 != null) {
                                                                                dialog2.show();
                                                                            }
                                                                            Dialog dialog3 = activity4.dialog;
                                                                            if (dialog3 != null && (window = dialog3.getWindow()) != null) {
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
                                // Reached only when a required view was not found; getResourceName
                                // turns i5 into a readable resource name for the message.
                                throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i5)));
                            }
                            if (Intrinsics.areEqual(name, strArr[0])) {
                                try {
                                    // Share: picks a random message from arr_share_msg and appends
                                    // the store link for this package. An empty array makes
                                    // nextInt throw, and that, like any failure here, is swallowed
                                    // by the catch.
                                    String[] stringArray2 = activity4.getResources().getStringArray(R.array.arr_share_msg);
                                    Intrinsics.checkNotNullExpressionValue(stringArray2, "getStringArray(...)");
                                    String cachedData3 = stringArray2[new Random().nextInt(stringArray2.length)];
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.SEND");
                                    intent.putExtra("android.intent.extra.TEXT", cachedData3 + " https://play.google.com/store/apps/details?id=" + activity4.getPackageName());
                                    intent.putExtra("android.intent.extra.TITLE", "" + activity4.getString(R.string.app_name));
                                    intent.setType("text/plain");
                                    activity4.startActivity(Intent.createChooser(intent, null));
                                } catch (Exception unused2) {
                                }
                            } else if (Intrinsics.areEqual(name, strArr[1])) {
                                // This row hands the dark-theme flag, resources and theme to the
                                // helper's show; without a helper nothing happens.
                                ActionSink actionSink4 = activity4.helper;
                                if (actionSink4 != null) {
                                    boolean cachedData4 = activity4.darkTheme;
                                    Resources resources2 = activity4.getResources();
                                    Intrinsics.checkNotNullExpressionValue(resources2, "getResources(...)");
                                    Resources.Theme theme2 = activity4.getTheme();
                                    Intrinsics.checkNotNullExpressionValue(theme2, "getTheme(...)");
                                    actionSink4.show(cachedData4, resources2, theme2);
                                }
                            }
                        }
                    }
                }
                // Every kind-5 path that does not return earlier ends here.
                return unit;
            default:
                // Kinds outside the handled set fail fast, and the message includes the offending
                // value.
                throw new IllegalArgumentException("ActionDispatcher kind " + kind);
        }
    }
}
