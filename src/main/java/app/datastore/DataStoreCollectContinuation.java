/*
 * Holds state for one SettingsRepository.collectData call: o stores the value it receives in
 * result, sets the sign bit of stateBits, and calls collectData again with owner and this object.
 */
package app.datastore;

public final class DataStoreCollectContinuation extends da.c_2 {
    public final SettingsRepository owner;
    public db.d_2 mutex;
    public Object result;
    public int stateBits;
    public SettingsRepository container;

    public DataStoreCollectContinuation(SettingsRepository owner, da.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object o(Object obj) {
        this.result = obj;
        this.stateBits |= Integer.MIN_VALUE;
        return SettingsRepository.collectData(owner, this);
    }
}
