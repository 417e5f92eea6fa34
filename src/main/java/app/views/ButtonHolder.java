package app.views;

import android.view.LayoutInflater;
import android.view.View;

import com.raldetec.holydays.R;

/**
 * Views of SettingActivity: its bottom tab bar (the Setting tab and the five tab labels), or, from
 * inflate, the battery-optimisation dialog in the same slots.
 */
public final class ButtonHolder {
    public final View tabLayout;
    public final View txtTabSolviTra;
    public final View txtTabMonth;
    public final View txtTabMore;
    public final View txtTabSetting;
    public final View txtTabYear;

    public ButtonHolder(View tabLayout, View txtTabSolviTra, View txtTabMonth, View txtTabMore, View txtTabSetting, View txtTabYear) {
        this.tabLayout = tabLayout;
        this.txtTabSolviTra = txtTabSolviTra;
        this.txtTabMonth = txtTabMonth;
        this.txtTabMore = txtTabMore;
        this.txtTabSetting = txtTabSetting;
        this.txtTabYear = txtTabYear;
    }

    /**
     * The battery dialog (layout dialog_battery_optimize): root RelativeLayout, close ImageView,
     * continue MaterialButton, checkbox, message TextView and title TextView.
     */
    public static ButtonHolder inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.dialog_battery_optimize, null, false);
        return new ButtonHolder(root, root.findViewById(R.id.btn_close), root.findViewById(R.id.btn_continue),
                root.findViewById(R.id.chk_dlg), root.findViewById(R.id.tv_msg), root.findViewById(R.id.tv_dialog_header));
    }
}
