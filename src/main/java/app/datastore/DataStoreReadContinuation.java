/*
 * Holds state for one SettingsRepository.readData call: o keeps the value passed in, sets the sign
 * bit of stateBits, and calls readData again with null as the middle argument.
 */
package app.datastore;

public final class DataStoreReadContinuation extends da.c_2 {
    public Object data;
    public va.m_2 mutex;
    public final SettingsRepository owner;
    public SettingsRepository store;
    public Object result;
    public int stateBits;

    public DataStoreReadContinuation(SettingsRepository owner, da.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object o(Object obj) {
        this.result = obj;
        this.stateBits |= Integer.MIN_VALUE;
        return SettingsRepository.readData(owner, null, this);
    }
}
