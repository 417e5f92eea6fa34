/*
 * Bare activity that only inflates activity_test after BaseActivity's own onCreate.
 */
package com.raldetec.holydays;

import android.os.Bundle;

import app.backup.BaseActivity;

public final class TestActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_test);
    }
}
