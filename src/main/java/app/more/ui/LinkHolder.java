package app.more.ui;

import android.view.View;
import android.widget.TextView;

import d2.g1_2;

/**
 * Holder for view type 3; the link text is drawn underlined.
 */
public final class LinkHolder extends g1_2 {
  public TextView link;

  public LinkHolder(View v) {
    super(v);
  }
}
