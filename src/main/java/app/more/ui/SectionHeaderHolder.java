/*
 * Holds a section header's title TextView, which MoreAdapter assigns after construction and sets
 * to the item's title while binding.
 */
package app.more.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

// ─── ViewHolders ──────────────────────────────────────────────────────────────

public final class SectionHeaderHolder extends RecyclerView.ViewHolder {
  public TextView title;

  public SectionHeaderHolder(View itemView) {
    super(itemView);
  }
}
