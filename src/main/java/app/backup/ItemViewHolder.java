package app.backup;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Holder of one intro page. */
public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
