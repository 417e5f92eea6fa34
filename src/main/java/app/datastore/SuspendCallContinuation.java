/*
 * Holds state for one owner.call: o keeps its input in result, sets the sign bit of stateBits, and
 * calls owner.call again with null and this object.
 */
package app.datastore;

public final class SuspendCallContinuation extends da.c_2 {
    public final SuspendCallTarget owner;
    public Object result;
    public int stateBits;

    public SuspendCallContinuation(SuspendCallTarget owner, ba.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object o(Object obj) {
        this.result = obj;
        this.stateBits |= Integer.MIN_VALUE;
        return owner.call(null, this);
    }
}
