package com.google.android.material.datepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.yearcalendar.MonthViewHolder;

import com.raldetec.holydays.pageMonth.MonthActivity;

/**
 * Click dispatch by kind. 4: the toolbar's back arrow of TermsPrivacyActivity closes it.
 * 5: a month card of the Year screen opens the Month screen on that month (extras selectedYear
 * and selectedMonth, which MonthActivity reads on resume).
 */
public final class MonthCardClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public MonthCardClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 4:
                ((Activity) target).finish();
                return;
            default: {
                MonthViewHolder holder = (MonthViewHolder) target;
                Context context = v.getContext();
                Intent intent = new Intent(context, MonthActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("selectedYear", holder.calendarView.year);
                intent.putExtra("selectedMonth", holder.calendarView.month);
                context.startActivity(intent);
                if (context instanceof Activity) {
                    ((Activity) context).overridePendingTransition(0, 0);
                }
            }
        }
    }
}
