/*
 * Collect, transform and migrate take a continuation last, and read takes a ReadRequest.
 */
package app.datastore;

public interface DataStoreHost {
    ya.h_2 getScope();

    Object collect(la.l_2 block, da.c_2 continuation);

    Object transform(la.p_2 block, da.c_2 continuation);

    Object read(ReadRequest readRequest);

    Object migrate(da.c_2 continuation);
}
