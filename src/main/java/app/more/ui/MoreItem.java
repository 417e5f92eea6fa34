/*
 * Immutable data for one More-screen row: drawable name, title, detail, optional LegalDocType
 * action and four flags that MoreAdapter reads. Each set bit clears a field: flags 0 keeps the
 * action and makes all four booleans true, while 0xF8 nulls the action and makes all of them
 * false.
 */
package app.more.ui;

import app.backup.LegalDocType;

// ─── Item model ───────────────────────────────────────────────────────────────

public final class MoreItem {
  public final String image;
  public final String title;
  public final String detail;
  public final LegalDocType action;
  public final boolean isHeader;
  public final boolean isPremium;
  public final boolean isHorizontal;
  public final boolean isLink;

  /** Each set bit in {@code flags} selects the default for the matching field. */
  public MoreItem(String sImage, String title, String sDetail, LegalDocType action, int flags) {
    this.image = sImage;
    this.title = title;
    this.detail = sDetail;
    this.action = (flags & 8) != 0 ? null : action;
    this.isHeader = (flags & 0x10) == 0;
    this.isPremium = (flags & 0x20) == 0;
    this.isHorizontal = (flags & 0x40) == 0;
    this.isLink = (flags & 0x80) == 0;
  }
}
