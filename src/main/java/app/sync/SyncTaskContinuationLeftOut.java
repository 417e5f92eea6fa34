// LEFT OUT of the build: kinds 0 and 1 of app.sync.SyncTaskContinuation, WorkManager internals (the
// constraints-tracker log of a WorkSpec, and an identity step of an unknown library). Nothing in the app
// constructs these kinds. Moved verbatim from SyncTaskContinuation.java (invoke, create, invokeSuspend).
/*
import j$.util.Objects;

import app.work.b0_2;
            case 0:
                ((SyncTaskContinuation) create((Continuation) completion, (e3.c_2) value)).invokeSuspend(Unit.a);
                return Unit.a;
            case 1:
                return ((SyncTaskContinuation) create((Continuation) completion, (l9.g_2) value)).invokeSuspend(Unit.a);
            case 0:
                return new SyncTaskContinuation((i3.q_2) this.target, continuation, 0);
            case 1:
                return new SyncTaskContinuation((l9.g_2) this.target, continuation, 1);
            case 0:
                w7.b_2.x(result);
                int trackerValue = g_2.a;
                b0_2 logger = b0_2.a();
                i3.q_2 workSpec = (i3.q_2) this.target;
                Objects.toString(workSpec);
                logger.getClass();
                return Unit.a;
            case 1:
                w7.b_2.x(result);
                return (l9.g_2) this.target;
*/
