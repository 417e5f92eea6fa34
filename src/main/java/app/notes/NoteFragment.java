/*
 * Edits a single note tied to a calendar day: its text, capped at 1000 characters, a background
 * color picked from a ten-swatch palette, and an optional reminder time. onCreate reads the day,
 * note id and entry flags from the arguments and prepares localized resources, a ReminderScheduler
 * and the database. onViewCreated then binds the views, loads the stored note by id, fills the
 * widgets and copies the loaded values into the saved* fields as a baseline. Saving locks the
 * controls and runs NoteSaveCoroutine on the main dispatcher, and its Job is kept until
 * onDestroyView cancels it. Most view helpers throw if they are called before onViewCreated has
 * bound the view fields.
 */
package app.notes;

import android.os.Build;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.preference.PreferenceManager;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.raldetec.holydays.R;
import com.raldetec.holydays.db.AppNoteDB;
import com.raldetec.holydays.db.EntNote;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import app.calendar.model.NoteDao;
import app.holder.MultiTypeHolder;
import app.ui.actions.DialogDismissClickListener;
import app.billing.AlertDialogBuilder;
import app.billing.ReminderScheduler;
import app.billing.TaskRunnable;
import app.billing.UiUtils;
import app.listeners.TagClickListener;
import app.database.ViewFinder;
import app.focus.FocusChangeListener;
import app.text.TextFormatter;

import java.util.List;
import java.util.Locale;
import java.util.WeakHashMap;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.Job;

import k1.BackPressedCallback;


/**
 * All state is kept in public fields, so helper classes built with this fragment can read and
 * write it directly. These include NoteClickListener, NoteLambda, ColorSwatchListener,
 * CheckedChangeListener and NoteFragmentTask. Each helper also receives an int alongside the
 * fragment: 0 to 3 for the click listeners, 1 for the permission lambda, and the swatch index for
 * the color listeners.
 */
public final class NoteFragment extends Fragment {
    /**
     * View fields stay null until onViewCreated binds them. Methods that need one throw an
     * uninitialized-property exception naming the view's layout id when they run earlier, or after
     * a failed bind.
     */
    public MaterialToolbar toolbar;
    public MaterialButton saveButton;
    public MaterialButton deleteButton;
    public MaterialTextView titleDateView;
    public GridLayout colorPaletteGrid;
    /**
     * Both lists are built in onViewCreated with ten entries in swatch order 1 to 10. Position i
     * in noteColorSwatches and position i in noteColorChecks refer to the same palette slot, and
     * that slot is colorIndex value i.
     */
    public List noteColorSwatches;
    public List noteColorChecks;
    public MaterialCardView noteCard;
    public TextInputLayout noteInputLayout;
    public TextInputEditText noteEditText;
    public MaterialTextView charCounter;
    public MaterialCheckBox reminderCheckBox;
    public MaterialButton reminderTimeButton;
    public NestedScrollView scrollView;
    /**
     * Built in onCreate from the application context, so it keeps no reference to the hosting
     * activity.
     */
    public ReminderScheduler settings;
    public ImageView successIndicator;
    public View noteRoot;

    public boolean dirtyFlag;
    public boolean isReady;
    /**
     * Color painted on the note card. onViewCreated derives it from the stored color index,
     * falling back to edittext_bg_color when there is no stored index or the index is 0.
     */
    public int backgroundColor;
    /**
     * Text loaded from the stored note, or empty when there is none. Its length at load time
     * decides whether the delete button is shown and what the character counter first reads.
     */
    public String noteContent = "";
    /**
     * Reminder time shown on the time button. The hour starts at 8, so a note with no stored time
     * offers 8:00. A note whose reminder is off and stored at 0:00 also offers 8:00 rather than
     * midnight.
     */
    public int notifyHour = 8;
    public int notifyMinute;
    /**
     * Whether the reminder is on. The time button is enabled only while this is true and the form
     * is neither locked nor frozen in preview mode.
     */
    public boolean notifyEnabled;
    /**
     * Palette slot chosen for the note. The value 0 means the default edit-text background. Any
     * value k above 0 means entry k - 1 of the array returned by UiUtils.getNoteBackgroundColors.
     */
    public int colorIndex;
    /**
     * Mirrors the last value passed to setNavigationEnabled. It is true until the first call,
     * which onViewCreated makes with true.
     */
    public boolean toolbarEnabled = true;
    /**
     * The saved* fields hold the color and reminder values as loaded in onViewCreated, next to the
     * live fields, so later code can tell whether the user changed them. savedNotifyHour starts at
     * 8 to match the default of notifyHour.
     */
    public int savedColorIndex;
    public boolean savedNotifyEnabled;
    public int savedNotifyHour = 8;
    public int savedNotifyMinute;
    public boolean isUpdating;
    /**
     * Set in onCreate when the Theme preference contains the text dark. It selects the dialog
     * style and the navigation icon tint.
     */
    public boolean isDarkTheme;
    /**
     * Raised around each setChecked call that this code makes, as opposed to one made by the user.
     * The checkbox listener can test it to tell the two kinds of change apart.
     */
    public boolean suppressCheckListener;
    /**
     * Resources from a configuration whose locale comes from the language preference, so lookups
     * through it follow the in-app language instead of the device language.
     */
    public Resources mRes;

    /**
     * Null when the arguments carry no note_id. In that case onViewCreated queries nothing and
     * every note field keeps its default.
     */
    public Integer noteId;
    /**
     * Shown in the title view. A null or empty value hides that view entirely.
     */
    public String titleDateText;
    /**
     * Day the note belongs to, read from the arguments; each part reads as 0 when its key is
     * absent. onViewCreated compares the month against a 1-based calendar month, so it must arrive
     * 1-based.
     */
    public int year;
    public int month;
    public int day;
    public MultiTypeHolder reminderPicker;
    /**
     * Flags recording where the fragment was opened from. Both default to false when absent from
     * the arguments.
     */
    public boolean openFromMonthList;
    public boolean openFromMonthGrid;
    public int position;

    /**
     * Obtained in onCreate. onViewCreated reads the note through its noteDao on the calling
     * thread.
     */
    public AppNoteDB database;
    /**
     * Registered in the constructor with the RequestPermission contract. Launching it with a
     * permission name asks the system and hands the answer to the callback built there.
     */
    public final ActivityResultLauncher<String> resultLauncher;

    /**
     * The running save coroutine, or null. onDestroyView cancels it and clears the field, so the
     * job cannot outlive the view it works on.
     */
    public Job saveJob;
    /**
     * The uptimeMillis value of the last action that runDebounced let through. It starts at 0.
     */
    public long lastClickTime;

    /**
     * The result launcher is built in the constructor: registration has to happen before the
     * fragment is created.
     */
    public NoteFragment() {
        super();
        // The instance is created before the callback so the lambda below can capture it. It
        // receives the int 1 together with this fragment.
        NoteLambda monthQuery = new NoteLambda(1, this);
        ActivityResultContracts.RequestPermission resultContract = new ActivityResultContracts.RequestPermission();
        // NoteLambda kind 1 gets (granted, refused for good: the system will not ask again).
        ActivityResultCallback<Boolean> resultCallback = granted -> monthQuery.invoke(granted, !granted && Build.VERSION.SDK_INT >= 33 && !shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS"));
        // Below API 33 the refused-for-good value is always false, because the && chain stops
        // before the rationale check is reached.
        this.resultLauncher = registerForActivityResult(resultContract, resultCallback);
    }

    /**
     * Resolves a theme attribute to a color int. If the attribute points at a color resource,
     * resourceId is non-zero and the color is loaded from that resource. Otherwise the attribute
     * held a literal color, and data is returned as it is. If the theme does not define the
     * attribute at all, a fixed fallback value is returned instead.
     */
    public final int resolveThemeColor(int attrRes) {
        TypedValue typedValue = new TypedValue();
        if (!requireContext().getTheme().resolveAttribute(attrRes, typedValue, true)) {
            return -16777216;
        }
        return typedValue.resourceId != 0 ? requireContext().getColor(typedValue.resourceId) : typedValue.data;
    }

    /**
     * Hides the soft keyboard using the best window token it can find. It first tries the
     * fragment's own view, when that view is attached to a window, and otherwise whichever view
     * holds focus in the host activity. It does nothing when there is no context, no input method
     * service or no token, so it can be called in any lifecycle state.
     */
    public final void hideKeyboard() {
        Context context = getContext();
        IBinder windowToken = null;
        Object systemService = context != null ? context.getSystemService("input_method") : null;
        InputMethodManager inputMethodManager = null;
        if (systemService instanceof InputMethodManager) {
            inputMethodManager = (InputMethodManager) systemService;
        }
        View view = getView();
        IBinder viewWindowToken;
        // A view that is not attached to a window returns a null token. That is why the activity's
        // focused view is tried next.
        if (view != null && (viewWindowToken = view.getWindowToken()) != null) {
            windowToken = viewWindowToken;
        } else {
            Activity activity = getActivity();
            View currentFocus = activity != null ? activity.getCurrentFocus() : null;
            if (currentFocus != null) {
                windowToken = currentFocus.getWindowToken();
            }
        }
        if (windowToken != null && inputMethodManager != null) {
            // With flags 0 the keyboard is hidden even if the user opened it explicitly.
            inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    /**
     * Dims or restores the toolbar's back icon and records the state in toolbarEnabled. Alpha 255
     * is fully opaque, while 90 leaves the icon visibly faded. The click listener is attached in
     * both states, so whether a tap is ignored while disabled depends on NoteClickListener with 3,
     * not on this method.
     */
    public final void setNavigationEnabled(boolean enabled) {
        this.toolbarEnabled = enabled;
        MaterialToolbar materialToolbar = this.toolbar;
        if (materialToolbar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
        }
        Drawable navigationIcon = materialToolbar.getNavigationIcon();
        // A toolbar without a navigation icon skips the alpha change but still gets the listener.
        if (navigationIcon != null) {
            navigationIcon.setAlpha(enabled ? 255 : 90);
        }
        MaterialToolbar toolbar = this.toolbar;
        if (toolbar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
        }
        toolbar.setNavigationOnClickListener(new NoteClickListener(3, this));
    }

    /**
     * Paints the note card with the given color and makes the text input's box fully transparent
     * with no stroke, so the card color shows behind the text. Text, hint and counter colors come
     * from the theme's txt_color_default, with the hint at alpha 140 of 255 so it reads lighter
     * than typed text. Every view must already be bound. The first null view ends the method with
     * an exception, and views handled before it keep their new colors.
     */
    public final void setCardColor(int color) {
        MaterialCardView materialCardView = this.noteCard;
        if (materialCardView != null) {
            materialCardView.setCardBackgroundColor(color);
            TextInputLayout textInputLayout = this.noteInputLayout;
            if (textInputLayout != null) {
                // Color 0 is fully transparent in ARGB, so the card color shows through the box.
                textInputLayout.setBoxBackgroundColor(0);
                TextInputLayout textInputLayout2 = this.noteInputLayout;
                if (textInputLayout2 != null) {
                    textInputLayout2.setBoxStrokeColor(0);
                    TextInputLayout textInputLayout3 = this.noteInputLayout;
                    if (textInputLayout3 != null) {
                        textInputLayout3.setBoxStrokeWidth(0);
                        TextInputLayout textInputLayout4 = this.noteInputLayout;
                        if (textInputLayout4 != null) {
                            textInputLayout4.setBoxStrokeWidthFocused(0);
                            Context context = this.requireContext();
                            TypedValue typedValue = new TypedValue();
                            context.getTheme().resolveAttribute(R.attr.txt_color_default, typedValue, true);
                            int textColor = typedValue.data;
                            // Example: an opaque text color keeps its red, green and blue but gets
                            // alpha 140, which is about 55 percent opacity.
                            int alphaColor = ColorUtils.setAlphaComponent(textColor, 140);
                            TextInputLayout textInputLayout5 = this.noteInputLayout;
                            if (textInputLayout5 != null) {
                                textInputLayout5.setHintTextColor(ColorStateList.valueOf(alphaColor));
                                TextInputLayout textInputLayout6 = this.noteInputLayout;
                                if (textInputLayout6 != null) {
                                    textInputLayout6.setDefaultHintTextColor(ColorStateList.valueOf(alphaColor));
                                    TextInputEditText textInputEditText = this.noteEditText;
                                    if (textInputEditText != null) {
                                        textInputEditText.setTextColor(textColor);
                                        TextInputEditText textInputEditText2 = this.noteEditText;
                                        if (textInputEditText2 != null) {
                                            textInputEditText2.setHintTextColor(textColor);
                                            TextInputEditText textInputEditText3 = this.noteEditText;
                                            if (textInputEditText3 != null) {
                                                // Clearing the background tint stops a themed tint
                                                // from coloring the edit text's own background on
                                                // top of the card.
                                                textInputEditText3.setBackgroundTintList(null);
                                                MaterialTextView materialTextView = this.charCounter;
                                                if (materialTextView != null) {
                                                    materialTextView.setTextColor(textColor);
                                                    return;
                                                }
                                                Intrinsics.throwUninitializedPropertyAccessException("tvCharCounter");
                                                throw null;
                                            }
                                            Intrinsics.throwUninitializedPropertyAccessException("etNote");
                                            throw null;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("etNote");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("etNote");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("tilNote");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("tilNote");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("tilNote");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("tilNote");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("tilNote");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("tilNote");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("cvNoteContainer");
        throw null;
    }

    /**
     * Hands the edit text and the scroll view to TaskRunnable with 17 and posts it on the edit
     * text's message queue. Because of the post, it runs after the layout already queued rather
     * than against sizes from before that pass.
     */
    public final void scrollToEditText() {
        TextInputEditText textInputEditText = this.noteEditText;
        if (textInputEditText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("etNote");
            throw null;
        }
        NestedScrollView nestedScrollView = this.scrollView;
        if (nestedScrollView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scrollView");
            throw null;
        }
        textInputEditText.post(new TaskRunnable(17, textInputEditText, nestedScrollView));
    }

    /**
     * Starts a save. Save, delete and back navigation are disabled first, so no second save or
     * delete can start while this one runs, and the keyboard is hidden. The work runs in
     * NoteSaveCoroutine on the main dispatcher, inside a new scope that no lifecycle owns. The
     * returned Job is kept in saveJob so onDestroyView can cancel it. The flag is passed through
     * unchanged.
     */
    public final void saveNote(boolean flag) {
        MaterialButton materialButton = this.saveButton;
        if (materialButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnSave");
            throw null;
        }
        materialButton.setEnabled(false);
        MaterialButton materialButton2 = this.deleteButton;
        if (materialButton2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnDelete");
            throw null;
        }
        materialButton2.setEnabled(false);
        setNavigationEnabled(false);
        hideKeyboard();
        // The main dispatcher queues the coroutine instead of running it inline, so its body
        // starts on a later turn of the main loop, after this method has returned.
        this.saveJob = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new NoteSaveCoroutine(this, flag, null));
    }

    /**
     * Sets the reminder flag and enables the time button to match. Turning the reminder off also
     * unchecks the checkbox, with suppressCheckListener held true around setChecked so this change
     * can be told apart from a user tap. Turning it on leaves the checkbox as it is.
     */
    public final void setReminderEnabled(boolean enabled) {
        this.notifyEnabled = enabled;
        MaterialButton materialButton = this.reminderTimeButton;
        if (materialButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnPickReminderTime");
            throw null;
        }
        materialButton.setEnabled(enabled);
        if (!enabled) {
            this.suppressCheckListener = true;
            MaterialCheckBox materialCheckBox = this.reminderCheckBox;
            if (materialCheckBox == null) {
                Intrinsics.throwUninitializedPropertyAccessException("chkReminder");
                throw null;
            }
            materialCheckBox.setChecked(false);
            // The flag is reset straight away, because setChecked calls the change listener
            // synchronously, before it returns.
            this.suppressCheckListener = false;
        }
    }

    /**
     * Locks or unlocks every editing control together: save, delete, back navigation, text,
     * checkbox and time button. The time button needs both an unlocked form and notifyEnabled.
     * Example: locked false with notifyEnabled false evaluates to true && false, so the button
     * stays disabled even after unlocking.
     */
    public final void setControlsLocked(boolean locked) {
        MaterialButton materialButton = this.saveButton;
        if (materialButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnSave");
            throw null;
        }
        boolean enabled = !locked;
        materialButton.setEnabled(enabled);
        MaterialButton materialButton2 = this.deleteButton;
        if (materialButton2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnDelete");
            throw null;
        }
        materialButton2.setEnabled(enabled);
        setNavigationEnabled(enabled);
        TextInputEditText textInputEditText = this.noteEditText;
        if (textInputEditText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("etNote");
            throw null;
        }
        textInputEditText.setEnabled(enabled);
        MaterialCheckBox materialCheckBox = this.reminderCheckBox;
        if (materialCheckBox == null) {
            Intrinsics.throwUninitializedPropertyAccessException("chkReminder");
            throw null;
        }
        materialCheckBox.setEnabled(enabled);
        MaterialButton materialButton3 = this.reminderTimeButton;
        if (materialButton3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnPickReminderTime");
            throw null;
        }
        materialButton3.setEnabled(!locked && this.notifyEnabled);
    }

    /**
     * Freezes the editor while active. It hides the keyboard, clears focus, disables every control
     * and swatch, asks the scroll view not to intercept touches, and sets a NoteCallback touch
     * listener on the root. Turning it off undoes each step and removes the root listener. It
     * returns quietly while successIndicator or noteRoot is still null, so calls made before
     * onViewCreated change nothing.
     */
    public final void setPreviewMode(boolean active) {
        if (successIndicator == null || noteRoot == null) {
            return;
        }
        if (active) {
            hideKeyboard();
            TextInputEditText textInputEditText = noteEditText;
            if (textInputEditText != null) {
                // Focus is dropped as well as the keyboard, so the edit text does not keep showing
                // as focused while it is disabled.
                textInputEditText.clearFocus();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("etNote");
                throw null;
            }
        }
        boolean enabled = !active;
        setNavigationEnabled(enabled);
        MaterialButton materialButton = this.saveButton;
        if (materialButton != null) {
            materialButton.setEnabled(enabled);
            MaterialButton materialButton2 = this.deleteButton;
            if (materialButton2 != null) {
                materialButton2.setEnabled(enabled);
                TextInputEditText textInputEditText2 = this.noteEditText;
                if (textInputEditText2 != null) {
                    textInputEditText2.setEnabled(enabled);
                    MaterialCheckBox materialCheckBox = this.reminderCheckBox;
                    if (materialCheckBox != null) {
                        materialCheckBox.setEnabled(enabled);
                        MaterialButton materialButton3 = this.reminderTimeButton;
                        if (materialButton3 != null) {
                            // Same rule as in setControlsLocked: the time button is usable only
                            // when the editor is not frozen and the reminder is on.
                            materialButton3.setEnabled(!active && this.notifyEnabled);
                            NestedScrollView nestedScrollView = this.scrollView;
                            if (nestedScrollView != null) {
                                nestedScrollView.setEnabled(enabled);
                                NestedScrollView nestedScrollView2 = this.scrollView;
                                if (nestedScrollView2 != null) {
                                    // Asks the scroll view and its parents not to intercept
                                    // touches while active, and lifts that request when the mode
                                    // is turned off.
                                    nestedScrollView2.requestDisallowInterceptTouchEvent(active);
                                    List list = this.noteColorSwatches;
                                    if (list != null) {
                                        // Swatches lose enabled and clickable together, and both
                                        // are restored when the mode is turned off.
                                        for (View view : (List<View>) list) {
                                            view.setEnabled(enabled);
                                            view.setClickable(enabled);
                                        }
                                        if (active) {
                                            View view2 = this.noteRoot;
                                            if (view2 != null) {
                                                // A new NoteCallback is attached each time the mode
                                                // turns on, and it replaces any earlier touch
                                                // listener on the root.
                                                view2.setOnTouchListener(new NoteCallback());
                                                return;
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("noteRoot");
                                                throw null;
                                            }
                                        }
                                        View view3 = this.noteRoot;
                                        if (view3 != null) {
                                            view3.setOnTouchListener(null);
                                            return;
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("noteRoot");
                                            throw null;
                                        }
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("noteColorSwatches");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("scrollView");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("scrollView");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("btnPickReminderTime");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("chkReminder");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("etNote");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("btnDelete");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("btnSave");
        throw null;
    }

    /**
     * Builds and shows a custom dialog about notification settings, styled dark or light according
     * to isDarkTheme. The yes button gets TagClickListener with 4, this fragment and the dialog.
     * The no button gets DialogDismissClickListener with the dialog. Strings come from
     * getResources(), and the remark text passes through TextFormatter.format before it is shown.
     */
    public final void showNotificationPermissionDialog() {
        View inflate = LayoutInflater.from(this.requireContext()).inflate(R.layout.dialog_set_notification, null);
        Context context = this.requireContext();
        AlertDialogBuilder alertDialogBuilder;
        if (this.isDarkTheme) {
            alertDialogBuilder = new AlertDialogBuilder(context, R.style.MyAlertDialogStyleDark);
        } else {
            alertDialogBuilder = new AlertDialogBuilder(context, R.style.MyAlertDialogStyle);
        }
        alertDialogBuilder.setView(inflate);
        // The custom view is assigned before create() builds the dialog. The buttons are wired after
        // it, because their listeners need the built dialog.
        AlertDialog dialog = alertDialogBuilder.create();
        MaterialButton materialButton = inflate.findViewById(R.id.btn_yes);
        MaterialButton materialButton2 = inflate.findViewById(R.id.btn_no);
        ((TextView) inflate.findViewById(R.id.txt_msg)).setText(getResources().getString(R.string.s_setting_notification));
        ((TextView) inflate.findViewById(R.id.txt_remark)).setText(TextFormatter.format(getResources().getString(R.string.s_grant_notifcation_permission)));
        materialButton.setText(getResources().getString(R.string.s_yes_i_want));
        materialButton2.setText(getResources().getString(R.string.s_no_i_dont));
        materialButton.setOnClickListener(new TagClickListener(4, this, dialog));
        materialButton2.setOnClickListener(new DialogDismissClickListener(dialog, 4));
        dialog.show();
    }

    /**
     * Shows the check mark over the swatch at colorIndex and hides the rest. INVISIBLE (4) is used
     * rather than GONE, so hidden checks keep their space and the grid does not shift. Example:
     * colorIndex 3 makes entry 3 visible and entries 0 to 2 and 4 to 9 invisible. A colorIndex of
     * 10 or more leaves every check hidden.
     */
    public final void updateColorChecks() {
        List list = this.noteColorChecks;
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                ((ImageView) list.get(i)).setVisibility(i == this.colorIndex ? 0 : 4);
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("noteColorChecks");
        throw null;
    }

    /**
     * Reads the launch arguments and the theme and language preferences, then creates the objects
     * that need a context before any view exists. Missing int arguments read as 0 and missing
     * flags as false. A null arguments bundle leaves every field at its declared default.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle bundle2 = getArguments();
        if (bundle2 != null) {
            this.year = bundle2.getInt("year");
            this.month = bundle2.getInt("month");
            this.day = bundle2.getInt("day");
            this.position = bundle2.getInt("position");
            // containsKey separates an absent id from a stored 0, since getInt alone returns 0 in
            // both cases.
            this.noteId = bundle2.containsKey("note_id") ? Integer.valueOf(bundle2.getInt("note_id")) : null;
            this.titleDateText = bundle2.getString("title_date_text");
            this.openFromMonthList = bundle2.getBoolean("open_from_month_list", false);
            this.openFromMonthGrid = bundle2.getBoolean("open_from_month_grid", false);
        }
        String string = PreferenceManager.getDefaultSharedPreferences(this.requireContext()).getString("Theme", "");
        // A missing or null preference becomes the empty string, which never contains dark, so the
        // light theme is assumed.
        this.isDarkTheme = (string != null ? string : "").contains("dark");
        Context context = this.requireContext();
        String string2 = PreferenceManager.getDefaultSharedPreferences(context).getString("language", "");
        if (string2 == null) {
            string2 = "";
        }
        Configuration configuration = context.getResources().getConfiguration();
        Intrinsics.checkNotNullExpressionValue(configuration, "getConfiguration(...)");
        Configuration configuration2 = new Configuration(configuration);
        // The locale is set on a copy of the configuration, so the configuration of the original
        // context is left as it was.
        configuration2.setLocale(Locale.forLanguageTag(string2));
        Context createConfigurationContext = context.createConfigurationContext(configuration2);
        Intrinsics.checkNotNullExpressionValue(createConfigurationContext, "createConfigurationContext(...)");
        Resources resources = createConfigurationContext.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
        this.mRes = resources;
        Context applicationContext = this.requireContext().getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        // The application context outlives the fragment, so the scheduler stays valid after the
        // view is gone.
        this.settings = new ReminderScheduler(applicationContext);
        this.database = ViewFinder.getDatabase(this.requireContext());
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_note, viewGroup, false);
    }

    /**
     * Binds the views, applies theme colors, loads the stored note and fills the form. It then
     * records the loaded values as the saved baseline and wires the palette, window insets and
     * back handling. Everything runs on the main thread, including the database read. Because the
     * steps are nested, the first unbound view throws and every later step is skipped.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        View findViewById = view.findViewById(R.id.noteRoot);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.noteRoot = findViewById;
        View findViewById2 = view.findViewById(R.id.toolbar);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.toolbar = (MaterialToolbar) findViewById2;
        View findViewById3 = view.findViewById(R.id.btnSave);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.saveButton = (MaterialButton) findViewById3;
        View findViewById4 = view.findViewById(R.id.btnDelete);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.deleteButton = (MaterialButton) findViewById4;
        View findViewById5 = view.findViewById(R.id.tvTitleDate);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        this.titleDateView = (MaterialTextView) findViewById5;
        View findViewById6 = view.findViewById(R.id.noteColorPaletteGrid);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
        this.colorPaletteGrid = (GridLayout) findViewById6;
        // listOf keeps swatches 1 to 10 in order, so list index i matches colorIndex value i and
        // the check mark at the same index.
        this.noteColorSwatches = CollectionsKt.listOf(new View[]{view.findViewById(R.id.noteColorSwatch1), view.findViewById(R.id.noteColorSwatch2), view.findViewById(R.id.noteColorSwatch3), view.findViewById(R.id.noteColorSwatch4), view.findViewById(R.id.noteColorSwatch5), view.findViewById(R.id.noteColorSwatch6), view.findViewById(R.id.noteColorSwatch7), view.findViewById(R.id.noteColorSwatch8), view.findViewById(R.id.noteColorSwatch9), view.findViewById(R.id.noteColorSwatch10)});
        this.noteColorChecks = CollectionsKt.listOf(new ImageView[]{(ImageView) view.findViewById(R.id.noteColorCheck1), (ImageView) view.findViewById(R.id.noteColorCheck2), (ImageView) view.findViewById(R.id.noteColorCheck3), (ImageView) view.findViewById(R.id.noteColorCheck4), (ImageView) view.findViewById(R.id.noteColorCheck5), (ImageView) view.findViewById(R.id.noteColorCheck6), (ImageView) view.findViewById(R.id.noteColorCheck7), (ImageView) view.findViewById(R.id.noteColorCheck8), (ImageView) view.findViewById(R.id.noteColorCheck9), (ImageView) view.findViewById(R.id.noteColorCheck10)});
        View findViewById7 = view.findViewById(R.id.cvNoteContainer);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(...)");
        this.noteCard = (MaterialCardView) findViewById7;
        View findViewById8 = view.findViewById(R.id.tilNote);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "findViewById(...)");
        this.noteInputLayout = (TextInputLayout) findViewById8;
        View findViewById9 = view.findViewById(R.id.etNote);
        Intrinsics.checkNotNullExpressionValue(findViewById9, "findViewById(...)");
        this.noteEditText = (TextInputEditText) findViewById9;
        View findViewById10 = view.findViewById(R.id.tvCharCounter);
        Intrinsics.checkNotNullExpressionValue(findViewById10, "findViewById(...)");
        this.charCounter = (MaterialTextView) findViewById10;
        View findViewById11 = view.findViewById(R.id.chkReminder);
        Intrinsics.checkNotNullExpressionValue(findViewById11, "findViewById(...)");
        this.reminderCheckBox = (MaterialCheckBox) findViewById11;
        View findViewById12 = view.findViewById(R.id.btnPickReminderTime);
        Intrinsics.checkNotNullExpressionValue(findViewById12, "findViewById(...)");
        this.reminderTimeButton = (MaterialButton) findViewById12;
        View findViewById13 = view.findViewById(R.id.scrollView);
        Intrinsics.checkNotNullExpressionValue(findViewById13, "findViewById(...)");
        this.scrollView = (NestedScrollView) findViewById13;
        View findViewById14 = view.findViewById(R.id.imgSuccessIndicator);
        Intrinsics.checkNotNullExpressionValue(findViewById14, "findViewById(...)");
        this.successIndicator = (ImageView) findViewById14;
        String str = this.titleDateText;
        // A null or empty title hides the title view with GONE, so it takes no space in the
        // layout.
        if (str == null || str.length() == 0) {
            MaterialTextView materialTextView = this.titleDateView;
            if (materialTextView != null) {
                materialTextView.setVisibility(View.GONE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("tvTitleDate");
                throw null;
            }
        } else {
            MaterialTextView materialTextView2 = this.titleDateView;
            if (materialTextView2 != null) {
                materialTextView2.setText(str);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("tvTitleDate");
                throw null;
            }
            MaterialTextView visibleTitleView = this.titleDateView;
            if (visibleTitleView != null) {
                visibleTitleView.setVisibility(View.VISIBLE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("tvTitleDate");
                throw null;
            }
        }
        // Attaches the toolbar's back listener and gives the icon full alpha before anything can
        // lock the form.
        setNavigationEnabled(true);
        TextInputEditText textInputEditText = this.noteEditText;
        if (textInputEditText != null) {
            InputFilter[] filters = textInputEditText.getFilters();
            List mutableList = filters != null ? ArraysKt.toMutableList(filters) : null;
            // The existing filters are kept and the 1000-character limit is appended after them,
            // so a limit set in the layout still applies. Each filter runs in turn on the result
            // of the previous one, so the stricter limit wins.
            List list = CollectionsKt.plus(mutableList == null ? CollectionsKt.emptyList() : mutableList, new InputFilter.LengthFilter(1000));
            InputFilter[] newFilters = (InputFilter[]) list.toArray(new InputFilter[0]);
            textInputEditText.setFilters(newFilters);
            TextInputEditText textInputEditText2 = this.noteEditText;
            if (textInputEditText2 != null) {
                // Text reaching SearchTextWatcher with 0 has already passed the length filter, so
                // it never exceeds 1000 characters.
                textInputEditText2.addTextChangedListener(new SearchTextWatcher(0, this));
                TextInputEditText textInputEditText3 = this.noteEditText;
                if (textInputEditText3 != null) {
                    textInputEditText3.setOnFocusChangeListener(new FocusChangeListener(2, this));
                    MaterialButton materialButton = this.saveButton;
                    if (materialButton != null) {
                        // The three buttons and the toolbar share one listener class. The ints 0,
                        // 1 and 2 given here and 3 in setNavigationEnabled distinguish save,
                        // delete, time button and back navigation.
                        materialButton.setOnClickListener(new NoteClickListener(0, this));
                        MaterialButton materialButton2 = this.deleteButton;
                        if (materialButton2 != null) {
                            materialButton2.setOnClickListener(new NoteClickListener(1, this));
                            MaterialButton materialButton3 = this.reminderTimeButton;
                            if (materialButton3 != null) {
                                materialButton3.setOnClickListener(new NoteClickListener(2, this));
                                MaterialCheckBox materialCheckBox = this.reminderCheckBox;
                                if (materialCheckBox != null) {
                                    materialCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(0, this));
                                    Context context = this.requireContext();
                                    // teal colors the checked box, and teal_disable is used for
                                    // both the disabled state and the unchecked default.
                                    int color = context.getColor(R.color.teal);
                                    int color2 = context.getColor(R.color.teal_disable);
                                    TypedValue typedValue = new TypedValue();
                                    context.getTheme().resolveAttribute(R.attr.txt_color_default, typedValue, true);
                                    int defaultTextColor = typedValue.data;
                                    MaterialTextView materialTextView3 = this.titleDateView;
                                    if (materialTextView3 != null) {
                                        int currentTextColor = materialTextView3.getCurrentTextColor();
                                        MaterialCheckBox materialCheckBox2 = this.reminderCheckBox;
                                        if (materialCheckBox2 != null) {
                                            materialCheckBox2.setUseMaterialThemeColors(false);
                                            // A ColorStateList uses the first state set that
                                            // matches, so the order of the sets matters. A checked
                                            // box gets teal even when disabled, an unchecked
                                            // disabled box gets teal_disable, and the empty set
                                            // catches everything else. Example: a past-day note,
                                            // unchecked and disabled, fails the first set and
                                            // matches the second.
                                            int[][] states2 = new int[][]{new int[]{android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled}, new int[0]};
                                            int[] colors2 = new int[]{color, color2, color2};
                                            ColorStateList colorStateList = new ColorStateList(states2, colors2);
                                            MaterialCheckBox materialCheckBox3 = this.reminderCheckBox;
                                            if (materialCheckBox3 != null) {
                                                materialCheckBox3.setButtonTintList(colorStateList);
                                                // The label takes the title view's current text
                                                // color when checked, and txt_color_default
                                                // otherwise.
                                                ColorStateList colorStateList2 = new ColorStateList(new int[][]{new int[]{android.R.attr.state_checked}, new int[0]}, new int[]{currentTextColor, defaultTextColor});
                                                MaterialCheckBox materialCheckBox4 = this.reminderCheckBox;
                                                if (materialCheckBox4 != null) {
                                                    materialCheckBox4.setTextColor(colorStateList2);
                                                    MaterialButton materialButton4 = this.reminderTimeButton;
                                                    if (materialButton4 != null) {
                                                        ColorStateList textColors = materialButton4.getTextColors();
                                                        // The disabled color is taken from the button's
                                                        // existing text colors, so only the enabled color
                                                        // changes. getDefaultColor is the fallback when the
                                                        // list has no entry for the disabled state.
                                                        int colorForState = textColors.getColorForState(new int[]{-android.R.attr.state_enabled}, textColors.getDefaultColor());
                                                        int[][] states = new int[][]{new int[]{android.R.attr.state_enabled}, new int[]{-android.R.attr.state_enabled}};
                                                        int[] colorsArray = new int[]{currentTextColor, colorForState};
                                                        ColorStateList colorStateList3 = new ColorStateList(states, colorsArray);
                                                        MaterialButton materialButton5 = this.reminderTimeButton;
                                                        if (materialButton5 != null) {
                                                            materialButton5.setTextColor(colorStateList3);
                                                            // The dark theme forces a white back icon. The light
                                                            // theme uses the theme's primary text color.
                                                            int color3 = this.isDarkTheme ? this.requireContext().getColor(android.R.color.white) : resolveThemeColor(android.R.attr.textColorPrimary);
                                                            MaterialToolbar materialToolbar2 = this.toolbar;
                                                            if (materialToolbar2 != null) {
                                                                Drawable navigationIcon = materialToolbar2.getNavigationIcon();
                                                                if (navigationIcon != null) {
                                                                    navigationIcon.setTint(color3);
                                                                }
                                                                int buttonBgColor = resolveThemeColor(R.attr.button_bg_color);
                                                                MaterialButton materialButton6 = this.saveButton;
                                                                if (materialButton6 != null) {
                                                                    materialButton6.setBackgroundTintList(ColorStateList.valueOf(buttonBgColor));
                                                                    // The holder is seeded with the note's year, month
                                                                    // and day, with false passed as the fourth argument.
                                                                    MultiTypeHolder multiTypeHolder = new MultiTypeHolder(1);
                                                                    this.reminderPicker = multiTypeHolder;
                                                                    multiTypeHolder.setDate(this.year, this.month, this.day, false);
                                                                    // The note is read synchronously on the calling
                                                                    // thread. No id, no database or no dao leaves
                                                                    // entNote null, and the defaults below then apply.
                                                                    Number noteIdValue = this.noteId;
                                                                    EntNote entNote = null;
                                                                    if (noteIdValue != null) {
                                                                        int intValue = noteIdValue.intValue();
                                                                        AppNoteDB appNoteDB = this.database;
                                                                        if (appNoteDB != null) {
                                                                            NoteDao noteDao = appNoteDB.noteDao();
                                                                            if (noteDao != null) {
                                                                                entNote = noteDao.getNoteById(intValue);
                                                                            }
                                                                        }
                                                                    }
                                                                    int color4 = this.requireContext().getColor(R.color.edittext_bg_color);
                                                                    int[] noteBackgroundColors = UiUtils.getNoteBackgroundColors(this.requireContext(), this.isDarkTheme);
                                                                    Integer noteBgColor = entNote != null ? entNote.getNoteBgColor() : null;
                                                                    if (noteBgColor != null) {
                                                                        int intValue2 = noteBgColor.intValue();
                                                                        // coerceIn keeps the stored value between 0 and the
                                                                        // palette length, inclusive. Example: with a 9-entry
                                                                        // palette, a stored 12 becomes 9 and picks entry 8,
                                                                        // the last one. A stored -2 becomes 0 and picks the
                                                                        // default color.
                                                                        int clamp = RangesKt.coerceIn(intValue2, 0, noteBackgroundColors.length);
                                                                        this.colorIndex = clamp;
                                                                        if (clamp == 0) {
                                                                            this.backgroundColor = color4;
                                                                            ColorUtils.calculateLuminance(color4);
                                                                        } else {
                                                                            int colorPosition = clamp - 1;
                                                                            // clamp is between 1 and the palette length in this
                                                                            // branch, so colorPosition always falls inside the
                                                                            // array.
                                                                            Integer orNull = colorPosition >= 0 && colorPosition < noteBackgroundColors.length ? Integer.valueOf(noteBackgroundColors[colorPosition]) : null;
                                                                            if (orNull != null) {
                                                                                color4 = orNull.intValue();
                                                                            }
                                                                            this.backgroundColor = color4;
                                                                            ColorUtils.calculateLuminance(this.backgroundColor);
                                                                        }
                                                                    } else {
                                                                        this.backgroundColor = color4;
                                                                        ColorUtils.calculateLuminance(color4);
                                                                        this.colorIndex = 0;
                                                                    }
                                                                    // Without a stored note the reminder is off, the
                                                                    // text is empty and the time shows 8:00.
                                                                    this.notifyEnabled = entNote != null ? entNote.isNotify() : false;
                                                                    String content = entNote != null ? entNote.getContent() : null;
                                                                    if (content == null) {
                                                                        content = "";
                                                                    }
                                                                    this.noteContent = content;
                                                                    Integer notifyH = entNote != null ? entNote.getNotifyH() : null;
                                                                    this.notifyHour = notifyH != null ? notifyH.intValue() : 8;
                                                                    Integer notifyM = entNote != null ? entNote.getNotifyM() : null;
                                                                    this.notifyMinute = notifyM != null ? notifyM.intValue() : 0;
                                                                    // Example: a note stored with the reminder off at
                                                                    // 0:00 shows 8:00. One stored off at 0:30 keeps
                                                                    // 0:30, and one stored on at 0:00 stays at midnight.
                                                                    if (!this.notifyEnabled) {
                                                                        if (this.notifyHour == 0) {
                                                                            if (this.notifyMinute == 0) {
                                                                                this.notifyHour = 8;
                                                                            }
                                                                        }
                                                                    }
                                                                    TextInputEditText textInputEditText4 = this.noteEditText;
                                                                    if (textInputEditText4 != null) {
                                                                        textInputEditText4.setText(this.noteContent);
                                                                        MaterialTextView materialTextView4 = this.charCounter;
                                                                        if (materialTextView4 != null) {
                                                                            // The counter reads length/1000, for example 42/1000
                                                                            // for a note of 42 characters.
                                                                            materialTextView4.setText(this.noteContent.length() + "/1000");
                                                                            setCardColor(this.backgroundColor);
                                                                            updateColorChecks();
                                                                            // The flag wraps the programmatic setChecked, so
                                                                            // loading the note is not taken for a user tap. It
                                                                            // is cleared once the listener has already been
                                                                            // notified.
                                                                            this.suppressCheckListener = true;
                                                                            MaterialCheckBox materialCheckBox5 = this.reminderCheckBox;
                                                                            if (materialCheckBox5 != null) {
                                                                                materialCheckBox5.setChecked(this.notifyEnabled);
                                                                                MaterialButton materialButton7 = this.reminderTimeButton;
                                                                                if (materialButton7 != null) {
                                                                                    materialButton7.setEnabled(this.notifyEnabled);
                                                                                    this.suppressCheckListener = false;
                                                                                    MaterialButton materialButton8 = this.reminderTimeButton;
                                                                                    if (materialButton8 != null) {
                                                                                        // UiUtils.formatTime turns the hour and minute into
                                                                                        // the button label, using the context.
                                                                                        materialButton8.setText(UiUtils.formatTime(this.requireContext(), this.notifyHour, this.notifyMinute));
                                                                                        // Calendar fields 1, 2 and 5 are YEAR, MONTH and
                                                                                        // DAY_OF_MONTH. MONTH counts from 0, hence the + 1
                                                                                        // before comparing with the note's month.
                                                                                        java.util.Calendar calendar = java.util.Calendar.getInstance();
                                                                                        int currentYear = calendar.get(1);
                                                                                        int currentMonth = calendar.get(2) + 1;
                                                                                        int currentDay = calendar.get(5);
                                                                                        // A reminder can't be set on a day that has already passed
                                                                                        boolean isPastDate = this.year != currentYear ? this.year < currentYear : !(this.month != currentMonth ? this.month >= currentMonth : this.day >= currentDay);
                                                                                        // Trace: same year, note month 3 and current month 5
                                                                                        // gives !(3 >= 5), which is true, so the day is
                                                                                        // past. Same year and month with the note day equal
                                                                                        // to today gives !(true), so today still counts as
                                                                                        // open. A past day turns the reminder off and
                                                                                        // disables both reminder controls, whatever was
                                                                                        // stored.
                                                                                        if (isPastDate) {
                                                                                            this.notifyEnabled = false;
                                                                                            this.suppressCheckListener = true;
                                                                                            MaterialCheckBox materialCheckBox6 = this.reminderCheckBox;
                                                                                            if (materialCheckBox6 != null) {
                                                                                                materialCheckBox6.setChecked(false);
                                                                                                this.suppressCheckListener = false;
                                                                                                MaterialCheckBox materialCheckBox7 = this.reminderCheckBox;
                                                                                                if (materialCheckBox7 != null) {
                                                                                                    materialCheckBox7.setEnabled(false);
                                                                                                    MaterialButton materialButton9 = this.reminderTimeButton;
                                                                                                    if (materialButton9 != null) {
                                                                                                        materialButton9.setEnabled(false);
                                                                                                    } else {
                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("btnPickReminderTime");
                                                                                                        throw null;
                                                                                                    }
                                                                                                } else {
                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("chkReminder");
                                                                                                    throw null;
                                                                                                }
                                                                                            } else {
                                                                                                Intrinsics.throwUninitializedPropertyAccessException("chkReminder");
                                                                                                throw null;
                                                                                            }
                                                                                        } else {
                                                                                            // The current day or a future day re-enables the
                                                                                            // checkbox, and the time button follows
                                                                                            // notifyEnabled.
                                                                                            MaterialCheckBox materialCheckBox8 = this.reminderCheckBox;
                                                                                            if (materialCheckBox8 != null) {
                                                                                                materialCheckBox8.setEnabled(true);
                                                                                                MaterialButton materialButton10 = this.reminderTimeButton;
                                                                                                if (materialButton10 != null) {
                                                                                                    materialButton10.setEnabled(this.notifyEnabled);
                                                                                                } else {
                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("btnPickReminderTime");
                                                                                                    throw null;
                                                                                                }
                                                                                            } else {
                                                                                                Intrinsics.throwUninitializedPropertyAccessException("chkReminder");
                                                                                                throw null;
                                                                                            }
                                                                                        }
                                                                                        MaterialButton materialButton11 = this.deleteButton;
                                                                                        if (materialButton11 != null) {
                                                                                            // GONE (8) hides delete when the loaded text is
                                                                                            // empty, and VISIBLE (0) shows it otherwise. This
                                                                                            // reflects the text as loaded, not later edits.
                                                                                            materialButton11.setVisibility(this.noteContent.length() == 0 ? 8 : 0);
                                                                                            // The baseline is taken after the past-day check, so
                                                                                            // a stored reminder that was forced off counts as
                                                                                            // the saved state.
                                                                                            this.savedColorIndex = this.colorIndex;
                                                                                            this.savedNotifyEnabled = this.notifyEnabled;
                                                                                            this.savedNotifyHour = this.notifyHour;
                                                                                            this.savedNotifyMinute = this.notifyMinute;
                                                                                            List<View> list2 = this.noteColorSwatches;
                                                                                            if (list2 != null) {
                                                                                                int size2 = list2.size();
                                                                                                for (int index = 0; index < size2; ++index) {
                                                                                                    // Each swatch gets a listener carrying its own
                                                                                                    // index, which uses the same numbering as
                                                                                                    // colorIndex.
                                                                                                    list2.get(index).setOnClickListener(new ColorSwatchListener(index, this));
                                                                                                }
                                                                                                NestedScrollView nestedScrollView = this.scrollView;
                                                                                                if (nestedScrollView != null) {
                                                                                                    // The layout's padding is captured once, before any
                                                                                                    // insets arrive, and handed to PaddingInsetsListener
                                                                                                    // together with this fragment.
                                                                                                    int paddingLeft = nestedScrollView.getPaddingLeft();
                                                                                                    NestedScrollView nestedScrollView2 = this.scrollView;
                                                                                                    if (nestedScrollView2 != null) {
                                                                                                        int paddingTop = nestedScrollView2.getPaddingTop();
                                                                                                        NestedScrollView nestedScrollView3 = this.scrollView;
                                                                                                        if (nestedScrollView3 != null) {
                                                                                                            int paddingRight = nestedScrollView3.getPaddingRight();
                                                                                                            NestedScrollView nestedScrollView4 = this.scrollView;
                                                                                                            if (nestedScrollView4 != null) {
                                                                                                                int paddingBottom = nestedScrollView4.getPaddingBottom();
                                                                                                                PaddingInsetsListener onApplyWindowInsetsListener = new PaddingInsetsListener(this, paddingLeft, paddingTop, paddingRight, paddingBottom);
                                                                                                                // The listener is set on the fragment's root view.
                                                                                                                // requestApplyInsets asks for a new dispatch, so the
                                                                                                                // listener runs even if insets were already
                                                                                                                // delivered.
                                                                                                                ViewCompat.setOnApplyWindowInsetsListener(view, onApplyWindowInsetsListener);
                                                                                                                ViewCompat.requestApplyInsets(view);
                                                                                                                GridLayout gridLayout = this.colorPaletteGrid;
                                                                                                                if (gridLayout != null) {
                                                                                                                    // Posted so that NoteFragmentTask with 0 runs after
                                                                                                                    // the palette grid has been laid out.
                                                                                                                    gridLayout.post(new NoteFragmentTask(0, this));
                                                                                                                    OnBackPressedDispatcher backDispatcher = this.requireActivity().getOnBackPressedDispatcher();
                                                                                                                    LifecycleOwner viewLifecycleOwner = getView() != null ? getViewLifecycleOwner() : null;
                                                                                                                    if (viewLifecycleOwner != null) {
                                                                                                                        // Because the callback is tied to the view's
                                                                                                                        // lifecycle owner, it is removed when the view is
                                                                                                                        // destroyed and added again if the view is
                                                                                                                        // recreated.
                                                                                                                        backDispatcher.addCallback(viewLifecycleOwner, new BackPressedCallback(2, this));
                                                                                                                        return;
                                                                                                                    }
                                                                                                                    throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()");
                                                                                                                }
                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("noteColorPaletteGrid");
                                                                                                                throw null;
                                                                                                            }
                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("scrollView");
                                                                                                            throw null;
                                                                                                        }
                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("scrollView");
                                                                                                        throw null;
                                                                                                    }
                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("scrollView");
                                                                                                    throw null;
                                                                                                }
                                                                                                Intrinsics.throwUninitializedPropertyAccessException("scrollView");
                                                                                                throw null;
                                                                                            }
                                                                                            Intrinsics.throwUninitializedPropertyAccessException("noteColorSwatches");
                                                                                            throw null;
                                                                                        }
                                                                                        Intrinsics.throwUninitializedPropertyAccessException("btnDelete");
                                                                                        throw null;
                                                                                    }
                                                                                    Intrinsics.throwUninitializedPropertyAccessException("btnPickReminderTime");
                                                                                    throw null;
                                                                                }
                                                                                Intrinsics.throwUninitializedPropertyAccessException("btnPickReminderTime");
                                                                                throw null;
                                                                            }
                                                                            Intrinsics.throwUninitializedPropertyAccessException("chkReminder");
                                                                            throw null;
                                                                        }
                                                                        Intrinsics.throwUninitializedPropertyAccessException("tvCharCounter");
                                                                        throw null;
                                                                    }
                                                                    Intrinsics.throwUninitializedPropertyAccessException("etNote");
                                                                    throw null;
                                                                }
                                                                Intrinsics.throwUninitializedPropertyAccessException("btnSave");
                                                                throw null;
                                                            }
                                                            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                                                            throw null;
                                                        }
                                                        Intrinsics.throwUninitializedPropertyAccessException("btnPickReminderTime");
                                                        throw null;
                                                    }
                                                    Intrinsics.throwUninitializedPropertyAccessException("btnPickReminderTime");
                                                    throw null;
                                                }
                                                Intrinsics.throwUninitializedPropertyAccessException("chkReminder");
                                                throw null;
                                            }
                                            Intrinsics.throwUninitializedPropertyAccessException("chkReminder");
                                            throw null;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("chkReminder");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("tvTitleDate");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("chkReminder");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("btnPickReminderTime");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("btnDelete");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("btnSave");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("etNote");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("etNote");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("etNote");
        throw null;
    }

    /**
     * Stops work that would touch views about to be released. The save job is cancelled and
     * cleared, the success indicator's animation is stopped and the indicator hidden, and preview
     * mode is undone, all before the superclass tears the view down.
     */
    @Override
    public final void onDestroyView() {
        Job job = this.saveJob;
        if (job != null) {
            // cancel(null) cancels with the default cancellation cause.
            job.cancel(null);
        }
        this.saveJob = null;
        ImageView imageView = this.successIndicator;
        if (imageView != null) {
            ViewPropertyAnimator animate = imageView.animate();
            if (animate != null) {
                // Cancelling stops the running animation before the indicator is hidden.
                animate.cancel();
            }
            ImageView imageView2 = this.successIndicator;
            if (imageView2 != null) {
                imageView2.setVisibility(View.GONE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("imgSuccessIndicator");
                throw null;
            }
        }
        // setPreviewMode is only called when the root view was bound. Before onViewCreated runs, there is
        // nothing to restore.
        if (this.noteRoot != null) {
            setPreviewMode(false);
        }
        // super runs last, so the fields used above still point at live views while they are
        // reset.
        super.onDestroyView();
    }


    /**
     * Static entry point that starts a save with false as the flag.
     */
    public static void saveNoteSilently(NoteFragment noteFragment) {
        noteFragment.saveNote(false);
    }

    // Runs the action unless the previous one ran less than a second ago
    public static void runDebounced(NoteFragment f, Function0 action) {
        // Example: a run at 5000 ms stores 5000. A call at 5600 ms gives 600 and is dropped
        // without moving the timestamp. A call at 6100 ms gives 1100 and runs. Dropped calls never
        // extend the window. Since lastClickTime starts at 0, the first call passes once uptime
        // has reached 1000 ms.
        long now = SystemClock.uptimeMillis();
        if (now - f.lastClickTime < 1000) return;
        f.lastClickTime = now;
        action.invoke();
    }
}
