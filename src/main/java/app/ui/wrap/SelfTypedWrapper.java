/*
 * A concrete TagBase whose self() returns this same instance. The capacity is passed to super.
 */
package app.ui.wrap;

import common.TagBase;

public final class SelfTypedWrapper extends TagBase {
    @Override
    public final TagBase self() {
        return this;
    }


    public SelfTypedWrapper(int capacity) {
        super(capacity);
    }
}
