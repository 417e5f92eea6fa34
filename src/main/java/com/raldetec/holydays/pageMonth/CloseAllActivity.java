/*
 * Shows a close-all layout and then finishes this activity together with every activity below it
 * in the task that shares its affinity.
 */
package com.raldetec.holydays.pageMonth;

import android.os.Bundle;

import app.backup.BaseActivity;

import com.raldetec.holydays.R;

public final class CloseAllActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.activity_close_all);
        finishAffinity();
        finish();
    }
}
