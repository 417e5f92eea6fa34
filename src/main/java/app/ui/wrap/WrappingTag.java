/*
 * A concrete WrappedBase built around a given TagBase, adding nothing.
 */
package app.ui.wrap;

import common.TagBase;

import base.WrappedBase;

public final class WrappingTag extends WrappedBase {

    public WrappingTag(TagBase base) {
        super(base);
    }

}
