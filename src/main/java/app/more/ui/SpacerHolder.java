package app.more.ui;

import android.view.View;

import d2.g1_2;

/**
 * Holder for view type 4, wrapping a zero-height plain view.
 */
public final class SpacerHolder extends g1_2 {
  public SpacerHolder(View v) {
    super(v);
  }
}
