package app.coroutines;

import com.raldetec.holydays.pageMore.MoreActivity;

/**
 * The reference MoreActivity::doSubscribe as the subscribe dialog's confirm callback. The
 * arguments are those of a Kotlin function reference: arity, receiver, owner, name, signature
 * and flags; only the receiver is used.
 */
public final class SubscribeReference implements ConfirmCallback {
    public final Object receiver;

    public SubscribeReference(int arity, Object receiver, Class<?> owner, String name, String signature, int flags, int mask, int kind) {
        this.receiver = receiver;
    }

    @Override
    public void onConfirm() {
        ((MoreActivity) receiver).doSubscribe();
    }
}
