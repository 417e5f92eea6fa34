/*
 * Screen for exporting and importing a backup through the system document pickers. The export
 * launcher asks the user to create an application/zip document and the import launcher asks for an
 * existing one; both hand the chosen Uri to BackupUriCallback, told apart by mode 0 or 1. The
 * toolbar and both buttons share BackupClickListener with modes 0, 1 and 2. View fields are bound
 * in onCreate, and every helper that touches them throws UninitializedPropertyAccessException if
 * called earlier. Progress goes through showProgress, setProgress and resetProgress, which share
 * currentProgress to skip repeated values, and each resume launches BackupSummaryTask.
 */
package com.raldetec.holydays;

import app.billing.UiUtils;

import android.os.Bundle;
import android.view.View;

import app.backup.BackupClickListener;
import app.backup.BackupSummaryTask;
import app.backup.BackupUriCallback;
import app.backup.BaseActivity;
import app.backup.ProgressUpdater;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContracts;

import java.util.regex.Pattern;

import app.listeners.TagClickListener;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlin.ranges.RangesKt;

import kotlin.text.StringsKt;


import androidx.lifecycle.LifecycleOwnerKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class BackupRestoreActivity extends BaseActivity {

    /**
     * Bound once in onCreate and null until then; the methods below turn that null into
     * UninitializedPropertyAccessException naming the layout id.
     */
    public View exportButton;
    public View importButton;
    public com.google.android.material.progressindicator.LinearProgressIndicator progressIndicator;
    public com.google.android.material.textview.MaterialTextView totalNotesText;

    /**
     * Last value handed to the bar. -1 lies outside the clamped range 0..100, so it guarantees the
     * next setProgress is not skipped.
     */
    public int currentProgress = -1;

    /**
     * Registered while the activity is constructed, as registerForActivityResult requires before
     * the activity is started; the String passed to launch is the suggested file name.
     */
    public final ActivityResultLauncher<String> exportLauncher = registerForActivityResult(
            new ActivityResultContracts.CreateDocument("application/zip"),
            new BackupUriCallback(this, 0)
    );

    /**
     * The String array passed to launch lists the MIME types the picker may offer.
     */
    public final ActivityResultLauncher<String[]> importLauncher = registerForActivityResult(
            new ActivityResultContracts.OpenDocument(),
            new BackupUriCallback(this, 1)
    );

    public static final int NO_FLAGS = 0;

    /**
     * Enables or disables both buttons together; each explicit null check throws before a view is
     * touched if onCreate has not bound it.
     */
    public final void setButtonsEnabled(boolean enabled) {
        View btnExport = this.exportButton;
        View view = null;
        if (btnExport == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnExport");
            btnExport = null;
        }
        btnExport.setEnabled(enabled);
        View btnImport = this.importButton;
        if (btnImport == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnImport");
        } else {
            view = btnImport;
        }
        view.setEnabled(enabled);
    }

    public final void setProgress(int progress, boolean indeterminate) {
        // Clamps first, so 150 becomes 100 and -5 becomes 0, and the comparison below sees the
        // clamped value.
        int i = RangesKt.coerceIn(progress, 0, 100);
        // Skips a repeat of the last value. The indeterminate flag is not compared, so a call that
        // changes only that flag is dropped.
        if (i == this.currentProgress) {
            return;
        }
        this.currentProgress = i;
        LinearProgressIndicator linearProgressIndicator = this.progressIndicator;
        if (linearProgressIndicator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressBackup");
            linearProgressIndicator = null;
        }
        // Posting to the bar's queue runs the update on the UI thread, so progress may be reported
        // from a background thread.
        linearProgressIndicator.post(new ProgressUpdater(this, 
        i,  indeterminate));
    }

    /**
     * Hides the bar and zeroes it without animation. Resetting currentProgress to
     * -1 lets the next setProgress apply even if it repeats the old value.
     */
    public static final void resetProgress(BackupRestoreActivity activity) {
        activity.currentProgress = -1;
        LinearProgressIndicator linearProgressIndicator = activity.progressIndicator;
        LinearProgressIndicator linearProgressIndicator2 = null;
        if (linearProgressIndicator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressBackup");
            linearProgressIndicator = null;
        }
        linearProgressIndicator.setVisibility(View.GONE);
        LinearProgressIndicator linearProgressIndicator3 = activity.progressIndicator;
        if (linearProgressIndicator3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressBackup");
        } else {
            linearProgressIndicator2 = linearProgressIndicator3;
        }
        linearProgressIndicator2.setProgressCompat(0, false);
    }

    /**
     * Shows the bar starting from zero, and clears currentProgress so the
     * first update always lands.
     */
    public final void showProgress() {
        this.currentProgress = -1;
        LinearProgressIndicator linearProgressIndicator = this.progressIndicator;
        LinearProgressIndicator linearProgressIndicator2 = null;
        if (linearProgressIndicator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressBackup");
            linearProgressIndicator = null;
        }
        linearProgressIndicator.setVisibility(View.VISIBLE);
        LinearProgressIndicator linearProgressIndicator3 = this.progressIndicator;
        if (linearProgressIndicator3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressBackup");
        } else {
            linearProgressIndicator2 = linearProgressIndicator3;
        }
        linearProgressIndicator2.setProgressCompat(0, false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme goes on before super.onCreate and setContentView so the inflated views pick it
        // up.
        UiUtils.applyThemeToActivity(this);
        super.onCreate(savedInstanceState);

        setupWindow();
        setContentView(R.layout.activity_backup_restore);

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new BackupClickListener(this, 0));

        // Each lookup is checked, so a missing id fails here with a NullPointerException instead
        // of later in a click handler.
        View findViewById = findViewById(R.id.btnExport);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        exportButton = findViewById;
        View findViewById2 = findViewById(R.id.btnImport);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        importButton = findViewById2;
        View findViewById3 = findViewById(R.id.progressBackup);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        progressIndicator = (LinearProgressIndicator) findViewById3;
        View findViewById4 = findViewById(R.id.tvTotalNotes);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        totalNotesText = (MaterialTextView) findViewById4;

        View btnExport = exportButton;
        if (btnExport == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnExport");
            btnExport = null;
        }
        // Modes 1 and 2 of the shared listener belong to these buttons, and mode 0 to the toolbar
        // navigation.
        btnExport.setOnClickListener(new BackupClickListener(this, 1));
        View btnImport = importButton;
        if (btnImport == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnImport");
            btnImport = null;
        }
        btnImport.setOnClickListener(new BackupClickListener(this, 2));

        View findViewById5 = findViewById(R.id.cardAutoBackup);
        View findViewById6 = findViewById(R.id.tvAutoBackupBody);
        MaterialTextView chevron = findViewById(R.id.tvAutoBackupChevron);

        // TagClickListener gets mode 1 with the body and chevron views as its targets.
        findViewById5.setOnClickListener(new TagClickListener(1, findViewById6, chevron));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Launched on every resume, including the return from a document picker, in the lifecycle
        // scope, which cancels it when the activity is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BackupSummaryTask(this, null, 1));
    }

    /**
     * Trims the app name and then deletes every remaining whitespace run, so "My App Name "
     * becomes "MyAppName".
     */
    public final String getAppNameNoSpaces() {
        String string = getString(R.string.app_name);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        String trimmed = StringsKt.trim((CharSequence) string).toString();
        Pattern pattern = Pattern.compile("\\s+");
        Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
        Intrinsics.checkNotNullParameter(trimmed, "input");
        String result = pattern.matcher(trimmed).replaceAll("");
        Intrinsics.checkNotNullExpressionValue(result, "replaceAll(...)");
        return result;
    }
}
