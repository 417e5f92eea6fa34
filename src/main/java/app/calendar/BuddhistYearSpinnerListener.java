/*
 * Rebuilds a year spinner when one of two positions is picked in another spinner. Position 0 or 1
 * each fills the spinner with 100 localized year strings and selects the current year. The range
 * and the selected year depend on the position and on the activity's isThaiLanguage flag. The two
 * ranges, 1957–2056 and 2500–2599, differ by 543 years, the Buddhist-era offset.
 */
package app.calendar;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import app.billing.UiUtils;

import com.raldetec.holydays.R;
import com.raldetec.holydays.pageMonth.MonthActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BuddhistYearSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final MonthActivity activity;
    public final Spinner spinner;

    public BuddhistYearSpinnerListener(MonthActivity monthActivity, Spinner spinner) {
        this.activity = monthActivity;
        this.spinner = spinner;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        MonthActivity monthActivity = this.activity;
        Spinner spinner = this.spinner;
        // Only positions 0 and 1 change the list; any other position leaves the year spinner as it
        // is.
        if (i != 0) {
            if (i != 1) {
                return;
            }
            // Position 1 lists 1957–2056 in Thai and 2500–2599 otherwise; both ends of the range
            // are inclusive, so the list has 100 entries.
            List years = kotlin.collections.CollectionsKt.toList(new kotlin.ranges.IntRange(monthActivity.isThaiLanguage ? 1957 : 2500, monthActivity.isThaiLanguage ? 2056 : 2599));
            ArrayList arrayList = new ArrayList();
            Iterator<Number> it = ((List<Number>) years).iterator();
            while (it.hasNext()) {
                // Each year becomes a display string through UiUtils.toLocalNumber, so the year
                // looked up below must be converted the same way for getPosition to match it.
                arrayList.add(UiUtils.toLocalNumber(it.next().intValue()));
            }
            ArrayAdapter arrayAdapter = new ArrayAdapter(monthActivity, R.layout.dialog_month_spinner_item, arrayList);
            arrayAdapter.setDropDownViewResource(R.layout.dialog_month_spinner_item);
            spinner.setAdapter((SpinnerAdapter) arrayAdapter);
            // Position 1 selects the Buddhist year outside Thai and the plain year in Thai, which
            // matches the range chosen above.
            spinner.setSelection(arrayAdapter.getPosition(UiUtils.toLocalNumber(!monthActivity.isThaiLanguage ? monthActivity.calendarState.getBuddhistYear() : monthActivity.calendarState.getYear())));
            return;
        }
        // Position 0 is the mirror case: Thai gets 2500–2599 and others get 1957–2056.
        List years2 = kotlin.collections.CollectionsKt.toList(new kotlin.ranges.IntRange(!monthActivity.isThaiLanguage ? 1957 : 2500, !monthActivity.isThaiLanguage ? 2056 : 2599));
        ArrayList arrayList2 = new ArrayList();
        Iterator<Number> it2 = ((List<Number>) years2).iterator();
        while (it2.hasNext()) {
            arrayList2.add(UiUtils.toLocalNumber(it2.next().intValue()));
        }
        ArrayAdapter arrayAdapter2 = new ArrayAdapter(monthActivity, R.layout.dialog_month_spinner_item, arrayList2);
        arrayAdapter2.setDropDownViewResource(R.layout.dialog_month_spinner_item);
        spinner.setAdapter((SpinnerAdapter) arrayAdapter2);
        // Here Thai selects the Buddhist year and other languages the plain year. For example, a
        // plain year of 2024 is shown as 2567 in the 2500 range.
        spinner.setSelection(arrayAdapter2.getPosition(UiUtils.toLocalNumber(monthActivity.isThaiLanguage ? monthActivity.calendarState.getBuddhistYear() : monthActivity.calendarState.getYear())));
    }

    /**
     * Nothing is done when the selection is cleared; the year spinner keeps its last list.
     */
    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
