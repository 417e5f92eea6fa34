package app.billing;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

/** Hands a task's result to a function (the update-info handlers of InAppUpdateManager). */
public final class TaskSuccessListener implements OnSuccessListener<Object> {
    public final int kind;
    public final Function1<Object, ?> handler;

    public TaskSuccessListener(int kind, Function1 handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public void onSuccess(Object result) {
        handler.invoke(result);
    }
}
