/*
 * Holds state for one DataStoreKey.copyStream call: o stores its input in result, sets the sign
 * bit of stateBits, and calls copyStream again with null first; an IOException from it passes
 * through.
 */
package app.datastore;

import java.io.FileOutputStream;
import java.io.IOException;

public final class FileCopyContinuation extends da.c_2 {
    public long byteCount;
    public FileOutputStream outputStream;
    public Object result;
    public int stateBits;

    public FileCopyContinuation(ba.c_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object o(Object obj) throws IOException {
        this.result = obj;
        this.stateBits |= Integer.MIN_VALUE;
        return DataStoreKey.copyStream(null, this);
    }
}
