// LEFT OUT of the build: the library kinds R8 merged into app.datastore.BackupRestoreCoroutine -
// 0 and 3 androidx.datastore (state version check, SharedPreferences-migration key check), 1 and 2 the
// Google Mobile Ads ad-quality DataStore, 4 Room's runBlockingUninterruptible, 5 a lifecycle-scope
// register, 11 unknown - and the kind-4 constructor. Nothing in the app constructs these kinds.
// Moved verbatim from BackupRestoreCoroutine.java (invoke, create, invokeSuspend, constructor).
/*
import com.google.android.gms.internal.ads.ow0;
import com.google.android.gms.internal.ads.pn1;
import com.google.android.gms.internal.ads.pw0;
import com.google.android.gms.internal.ads.rw0;
import app.coroutines.UiCoroutine;
import app.work.WorkCoroutine;

import j$.util.DesugarCollections;

import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

            case 0:
                return ((BackupRestoreCoroutine)l((ba.c_2)arg2, (IntroPageType)arg1)).o(x9.q_2.a);
            case 1:
                return ((BackupRestoreCoroutine)l((ba.c_2)arg2, (rw0)arg1)).o(x9.q_2.a);
            case 2:
                return ((BackupRestoreCoroutine)l((ba.c_2)arg2, (rw0)arg1)).o(x9.q_2.a);
            case 3:
                return ((BackupRestoreCoroutine)l((ba.c_2)arg2, (f1.b_2)arg1)).o(x9.q_2.a);
            case 4:
                return ((BackupRestoreCoroutine)l((ba.c_2)arg2, (va.u_2)arg1)).o(x9.q_2.a);
            case 5: {
                BackupRestoreCoroutine coroutine = (BackupRestoreCoroutine)l((ba.c_2)arg2, (va.u_2)arg1);
                x9.q_2 unit = x9.q_2.a;
                coroutine.o(unit);
                return unit;
            }

            default:
                ((BackupRestoreCoroutine)l((ba.c_2)arg2, (va.u_2)arg1)).o(x9.q_2.a);
                throw null;

            case 0: {
                BackupRestoreCoroutine backupRestoreCoroutine = new BackupRestoreCoroutine((IntroPageType) argument, continuation, 0);
                backupRestoreCoroutine.receiver = receiver;
                return backupRestoreCoroutine;
            }
            case 1: {
                BackupRestoreCoroutine backupRestoreCoroutine = new BackupRestoreCoroutine((String) argument, continuation, 1);
                backupRestoreCoroutine.receiver = receiver;
                return backupRestoreCoroutine;
            }
            case 2: {
                BackupRestoreCoroutine backupRestoreCoroutine = new BackupRestoreCoroutine((ow0) argument, continuation, 2);
                backupRestoreCoroutine.receiver = receiver;
                return backupRestoreCoroutine;
            }
            case 3: {
                BackupRestoreCoroutine backupRestoreCoroutine = new BackupRestoreCoroutine((Set) argument, continuation, 3);
                backupRestoreCoroutine.receiver = receiver;
                return backupRestoreCoroutine;
            }
            case 4: {
                BackupRestoreCoroutine backupRestoreCoroutine = new BackupRestoreCoroutine((la.p_2) (da.h_2) argument, continuation);
                backupRestoreCoroutine.receiver = receiver;
                return backupRestoreCoroutine;
            }
            case 5: {
                BackupRestoreCoroutine backupRestoreCoroutine = new BackupRestoreCoroutine((o1.m_2) argument, continuation, 5);
                backupRestoreCoroutine.receiver = receiver;
                return backupRestoreCoroutine;
            }

            default: {
                BackupRestoreCoroutine backupRestoreCoroutine = new BackupRestoreCoroutine((z1.c_2) argument, continuation, 11);
                backupRestoreCoroutine.receiver = receiver;
                return backupRestoreCoroutine;
            }

                case 3: {
                    w7.b_2.x(object);
                    Iterable keys = ((f1.b_2) receiver).a().keySet();
                    ArrayList arrayList = new ArrayList<>(y9.k_2.T(keys, 10));
                    for (f1.d_2 next : (Iterable<f1.d_2>) keys) {
                        arrayList.add(next.a);
                    }
                    // True for the sentinel set or when a requested key is not among the current keys.
                    Set set = (Set) argument;
                    boolean hasMissingKey = false;
                    // This is a reference check against the shared sentinel, not an equality
                    // check.
                    if (set != e1.i_2.a) {
                        // An empty set returns false, because nothing was requested.
                        if (set == null || !set.isEmpty()) {
                            Iterator iterator = set.iterator();
                            // Stops at the first requested key that is not in the list. If every
                            // key is present the result is false.
                            do {
                                if (!iterator.hasNext()) {
                                    return hasMissingKey;
                                }
                            } while (arrayList.contains((String) iterator.next()));
                            hasMissingKey = true;
                        }
                    } else {
                        hasMissingKey = true;
                    }
                    return hasMissingKey;
                }

                case 5: {
                    w7.b_2.x(object);
                    va.u_2 scope = (va.u_2) this.receiver;
                    o1.m_2 lifecycleOwner = (o1.m_2) argument;
                    o1.q_2 lifecycleRegistry = lifecycleOwner.s;
                    // States are compared by enum order, so INITIALIZED and every later state take
                    // the first branch.
                    if (lifecycleRegistry.d.compareTo(o1.l_2.INITIALIZED) >= 0) {
                        lifecycleRegistry.a(lifecycleOwner);
                    } else {
                        va.w_2.f(scope.c(), null);
                    }
                    return x9.q_2.a;
                }
                case 4: {
                    w7.b_2.x(object);
                    ba.h_2 context = ((va.u_2) receiver).c();
                    ba.d_2 companion = ba.d_2.s;
                    ba.f_2 element = context.k(companion);
                    Intrinsics.checkNotNull(element);
                    ba.e_2 dispatcher = (ba.e_2) element;
                    // Starts the block undispatched and waits on the dispatcher for its result.
                    va.m_2 deferred = va.w_2.a();
                    WorkCoroutine block = new WorkCoroutine(deferred, (la.p_2) (da.h_2) argument, null);
                    ba.h_2 plus = va.w_2.j(ba.i_2.s, dispatcher, true);
                    cb.e_2 coroutineContext = va.e0_2.a;
                    // Adds va.e0_2.a only when the merged context is not already that value and
                    // has no element under ba.d_2.s.
                    ba.h_2 context2 = (plus != coroutineContext && plus.k(companion) == null) ? plus.E(coroutineContext) : plus;
                    va.a_2 standaloneCoroutine = new va.z_2(context2, true, 1);
                    standaloneCoroutine.d0(va.v_2.UNDISPATCHED, standaloneCoroutine, block);
                    // Loops until deferred reports done. An InterruptedException only retries the
                    // wait.
                    while (!deferred.M()) {
                        Object value;
                        try {
                            if (false) {
                                throw (InterruptedException) null;
                            }
                            value = va.w_2.u(dispatcher, new UiCoroutine(deferred, null, 2));
                        } catch (InterruptedException e) {
                            continue;
                        }
                        return value;
                    }
                    return deferred.z();
                }
                case 0: {
                    w7.b_2.x(object);
                    // True only for a MonthQuery whose priority is not above the argument's
                    // priority. Equal priorities also give true.
                    if (((IntroPageType)receiver) instanceof MonthQuery) {
                        if (((IntroPageType)receiver).priority <= ((IntroPageType)argument).priority ) return true;
                    }
                    return false;
                }
                case 1: {
                    w7.b_2.x(object);
                    pn1 builder = (pw0) ((rw0) receiver).r();
                    Intrinsics.checkNotNullExpressionValue(DesugarCollections.unmodifiableMap(((rw0) builder.t).A()), "getQueryIdToAdQualityDataMapMap(...)");
                    String str = (String) argument;
                    Intrinsics.checkNotNullParameter(str, "key");
                    // Removes the entry for key and returns the built result.
                    builder.b();
                    ((rw0) builder.t).D().remove(str);
                    return (rw0) builder.d();
                }
                case 2: {
                    w7.b_2.x(object);
                    pn1 builder2 = (pw0) ((rw0) receiver).r();
                    Intrinsics.checkNotNullExpressionValue(DesugarCollections.unmodifiableMap(((rw0) builder2.t).A()), "getQueryIdToAdQualityDataMapMap(...)");
                    ow0 adQualityData = (ow0) argument;
                    // The entry is keyed by the data's own query id, not by a separate key.
                    String queryId = adQualityData.C();
                    Intrinsics.checkNotNullExpressionValue(queryId, "getGwsQueryId(...)");
                    builder2.b();
                    ((rw0) builder2.t).D().put(queryId, adQualityData);
                    return (rw0) builder2.d();
                }

                default: {
                    w7.b_2.x(object);
                    va.u_2 scope = (va.u_2)receiver;
                    throw null;
                }

    /**
     * The only constructor used for switchId 4. It stores block as argument.
     */
    public BackupRestoreCoroutine(la.p_2 block, ba.c_2 continuation) {
        super(2, continuation);
        this.switchId = 4;
        this.argument = (da.h_2) block;
    }

*/
