/*
 * Coroutine exception handler whose one method branches on the kind it was built with. It returns
 * normally for every kind, so an uncaught exception in a coroutine launched with it ends here
 * instead of reaching the thread's default handler.
 */
package app.backup;

import java.util.Objects;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

// Exception handler shared by several coroutine launches; kind tells which launch it belongs to.
public final class ErrorLogger extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final int kind;

    /**
     * key goes to the context element base; IntroAnimationListener passes
     * CoroutineExceptionHandler.Key, which is the key a coroutine context uses to find this
     * handler.
     */
    public ErrorLogger(CoroutineContext.Key<?> key, int i) {
        super(key);
        this.kind = i;
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable th) {
        switch (this.kind) {
            case 0:
                th.getMessage();
                return;
            case 1:
                th.getMessage();
                return;
            case 2:
                th.getMessage();
                return;
            case 3:
                th.getMessage();
                return;
            case 4:
                th.getMessage();
                return;
            case 5:
                th.getMessage();
                return;
            case 6:
                th.getMessage();
                return;
            case 7:
                Objects.toString(th);
                return;
            case 8:
                Objects.toString(th);
                return;
            case 9:
                Objects.toString(th);
                return;
            case 10:
                th.getMessage();
                return;
            case 11:
                th.getMessage();
                return;
            // Kinds outside 0 to 11 take this branch.
            default:
                th.getMessage();
                return;
        }
    }
}
