/*
 * Holds state for one SettingsRepository.updateData call: o keeps the value passed in, sets the
 * sign bit of stateBits, and calls updateData again with owner and this object.
 */
package app.datastore;

public final class DataStoreUpdateContinuation extends da.c_2 {
    public SettingsRepository currentStore;
    public db.d_2 mutex;
    public final SettingsRepository owner;
    public Object result;
    public int stateBits;

    public DataStoreUpdateContinuation(SettingsRepository owner, da.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object o(Object obj) {
        this.result = obj;
        this.stateBits |= Integer.MIN_VALUE;
        return SettingsRepository.updateData(owner, this);
    }
}
