/*
 * Holds a link row's TextView, which MoreAdapter assigns after construction and underlines.
 */
package app.more.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class LinkHolder extends RecyclerView.ViewHolder {
  public TextView link;

  public LinkHolder(View v) {
    super(v);
  }
}
