// Stand-in for Google Play services Tasks (com.google.android.gms.tasks.Task): only the members the
// app's in-app update code calls. A task here is always already complete (success or failure); the
// listeners run on the executor they are given, as with the real library.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

public abstract class Task<TResult> {
    public abstract Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<? super TResult> listener);

    public abstract Task<TResult> addOnFailureListener(Executor executor, OnFailureListener listener);

    public abstract Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener);
}
