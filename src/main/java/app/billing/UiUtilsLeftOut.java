// LEFT OUT of the build: the MaterialTimePicker.Builder.build() and DialogFragment.show() bodies that
// R8 inlined into UiUtils.showTimePicker (TimeModel, argument bundle, back-stack record), moved here
// verbatim. showTimePicker builds the picker with MaterialTimePicker.Builder and shows it instead.
package app.billing;

/**
 * format24 is 1 when the device clock uses the 24-hour format and 0 otherwise, and it goes into
 * the timeModel constructor.
 */
final class UiUtilsLeftOut {
    void showTimePicker(android.content.Context context, k1.k0_2 fragmentManager, String str, int hourValue, int minuteValue, Boolean bool, String str2, Object timeListener, Object calendarData, NoteCallback noteCallback) {
        int format24;
        if (DateFormat.is24HourFormat(context)) {
            format24 = 1;
        } else {
            format24 = 0;
        }
        l_2 timeModel = new l_2(format24);
        timeModel.d(0);
        timeModel.y = 0;
        timeModel.v = 0;
        // The fields are zeroed first and then set from the hour: for hourValue 13, y becomes 1
        // and v becomes 13; for hourValue 9, y is 0 and v is 9.
        timeModel.y = hourValue >= 12 ? 1 : 0;
        timeModel.v = hourValue;
        timeModel.d(minuteValue);
        String title = context.getString(R.string.notify_time);
        i_2 picker = new i_2();
        Bundle bundle = new Bundle();
        bundle.putParcelable("TIME_PICKER_TIME_MODEL", timeModel);
        bundle.putInt("TIME_PICKER_INPUT_MODE", 0);
        bundle.putInt("TIME_PICKER_TITLE_RES", 0);
        // The title text is stored only when getString returned non-null, while the title resource
        // stays 0 in both cases.
        if (title != null) {
            bundle.putCharSequence("TIME_PICKER_TITLE_TEXT", title);
        }
        bundle.putInt("TIME_PICKER_POSITIVE_BUTTON_TEXT_RES", 0);
        bundle.putInt("TIME_PICKER_NEGATIVE_BUTTON_TEXT_RES", 0);
        bundle.putInt("TIME_PICKER_OVERRIDE_THEME_RES_ID", R.style.WanPraMaterialTimePickerThemeOverlay);
        picker.I(bundle);
        // The handler receives every caller argument except fragmentManager, hourValue and
        // minuteValue.
        picker.C0.add(new ClickHandler(picker, timeListener, str, context, bool, noteCallback, str2, calendarData));
        picker.z0 = false;
        picker.A0 = true;
        a_2 transaction = new a_2(fragmentManager);
        transaction.p = true;
        // The picker is placed under the tag "material_time_picker" on a transaction built for
        // fragmentManager.
        transaction.e(0, picker, "material_time_picker", 1);
        transaction.d(false);
    }
}
