/*
 * Holds the views of one settings group row for a RecyclerView: the card, its header, the title
 * text and the container that item views go into, all looked up once when the holder is built.
 */
package app.settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.raldetec.holydays.R;

import kotlin.jvm.internal.Intrinsics;

public final class GroupViewHolder extends RecyclerView.ViewHolder {
    public final CardView cardView;
    public final LinearLayout headerLayout;
    public final LinearLayout itemsContainer;
    public final TextView titleView;

    public GroupViewHolder(View itemView) {
        super(itemView);
        // Each lookup throws during construction if the layout lacks the id. Each cast throws
        // ClassCastException if the view is of another class, so the layout must keep these four
        // ids and view classes.
        View findViewById = itemView.findViewById(R.id.cvSettingGroup);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.cardView = (CardView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.llGroupHeader);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.headerLayout = (LinearLayout) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.tvGroupTitle);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.titleView = (TextView) findViewById3;
        View findViewById4 = itemView.findViewById(R.id.llItemsContainer);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.itemsContainer = (LinearLayout) findViewById4;
    }
}
