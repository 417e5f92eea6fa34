package app.more.ui;

import android.view.View;
import android.widget.LinearLayout;

import d2.g1_2;

/**
 * Holder for view type 2; its container is refilled on every bind.
 */
public final class HorizontalContainerHolder extends g1_2 {
  public LinearLayout container;

  public HorizontalContainerHolder(View v) {
    super(v);
  }
}
