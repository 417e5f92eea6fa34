/*
 * Holds the zero-height view used for share and star rows shown in containers.
 */
package app.more.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacerHolder extends RecyclerView.ViewHolder {
  public SpacerHolder(View v) {
    super(v);
  }
}
