package com.google.android.gms.internal.measurement;

import android.content.Context;
import androidx.core.content.ContextCompat;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

/** Static helpers the compiled code reaches under one short name: Room's blocking query, a permission check, context algebra. */
public final class y3_2 {
    private y3_2() {
    }

    /** Runs block on a connection of db, read-only or not, in a transaction or not, and returns its result. */
    public static <R> R x(RoomDatabase db, boolean isReadOnly, boolean inTransaction, Function1<? super SQLiteConnection, ? extends R> block) {
        return DBUtil.performBlocking(db, isReadOnly, inTransaction, block);
    }

    public static int g(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static CoroutineContext z(CoroutineContext first, CoroutineContext second) {
        return first.plus(second);
    }
}
