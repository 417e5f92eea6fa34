package app.more.ui;

import android.view.View;
import android.widget.TextView;

import d2.g1_2;

// ─── ViewHolders ──────────────────────────────────────────────────────────────

public final class SectionHeaderHolder extends g1_2 {
  /**
   * Assigned by the adapter right after construction.
   */
  public TextView title;

  public SectionHeaderHolder(View itemView) {
    super(itemView);
  }
}
