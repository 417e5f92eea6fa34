/*
 * Holds a regular row's icon, title, detail and badge views, which MoreAdapter assigns after
 * construction and fills while binding.
 */
package app.more.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class RowHolder extends RecyclerView.ViewHolder {
  public ImageView icon;
  public TextView title;
  public TextView detail;
  public TextView badge;

  public RowHolder(View v) {
    super(v);
  }
}
