/*
 * Holder whose titleView field is assigned by the code that binds it.
 */
package app.calendar;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TitleViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;

    public TitleViewHolder(View view) {
        super(view);
    }
}
