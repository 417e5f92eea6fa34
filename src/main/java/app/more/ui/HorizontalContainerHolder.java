/*
 * Holds the LinearLayout that MoreAdapter fills with compact cards; the field is assigned after
 * construction.
 */
package app.more.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class HorizontalContainerHolder extends RecyclerView.ViewHolder {
  public LinearLayout container;

  public HorizontalContainerHolder(View v) {
    super(v);
  }
}
