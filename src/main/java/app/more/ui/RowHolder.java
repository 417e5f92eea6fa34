package app.more.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import d2.g1_2;

/**
 * Holder for view type 1, the default type for plain rows.
 */
public final class RowHolder extends g1_2 {
  public ImageView icon;
  public TextView title;
  public TextView detail;
  public TextView badge;

  public RowHolder(View v) {
    super(v);
  }
}
