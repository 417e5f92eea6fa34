/*
 * Relays callbacks from several interfaces either to listeners held in AtomicReference slots or to
 * another oo0. Each callback with a body first checks z. When l() has set it, the call is
 * forwarded there and nothing is delivered locally, so in a chain only the oo0 whose z is null
 * reaches its listeners. Otherwise the callback reads its slot (t, v, w, x or y) and skips it when
 * empty. Each delivery catches RemoteException (logged with a message) and NullPointerException
 * (logged via a5.m_2.j(5)) on its own, so one failing call does not stop the next one.
 */
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import java.util.concurrent.atomic.AtomicReference;

public final class oo0 implements l60, d70, bp0, y4.l_2, g70, p60, v80 {
    public final AtomicReference t = new AtomicReference<>();
    public final AtomicReference u = new AtomicReference<>();
    public final AtomicReference v = new AtomicReference<>();
    public final AtomicReference w = new AtomicReference<>();
    public final AtomicReference x = new AtomicReference<>();
    public final AtomicReference y = new AtomicReference<>();
    /**
     * Forwarding target: null means deliver locally. In this class only l() assigns it.
     */
    public oo0 z = null;
    /**
     * Supplies, through its a field, the state object that c() updates before notifying listeners.
     */
    public final sq0 s;

    public oo0(sq0 holder) {
        this.s = holder;
    }

    @Override
    public final void A(w4.w1 error) {
        oo0 next = this.z;
        if (next != null) {
            next.A(error);
            return;
        }
        // Errors arriving through A go to the listener in v, via k0.
        ei listener = (ei) this.v.get();
        if (listener != null) {
            try {
                listener.k0(error);
            } catch (RemoteException e) {
                a5.m_2.i("#007 Could not call remote method.", e);
            } catch (NullPointerException unused) {
                a5.m_2.j(5);
            }
        }
    }

    /**
     * Empty callbacks like this one are not forwarded to z, unlike the ones with bodies.
     */
    @Override
    public final void E() {
    }

    @Override
    public final void E0(int i) {
        oo0 next = this.z;
        if (next != null) {
            next.E0(i);
            return;
        }
        y4.l_2 listener = (y4.l_2) this.x.get();
        if (listener != null) {
            try {
                listener.E0(i);
            } catch (RemoteException e) {
                a5.m_2.i("#007 Could not call remote method.", e);
            } catch (NullPointerException unused) {
                a5.m_2.j(5);
            }
        }
    }

    @Override
    public final void F2() {
    }

    @Override
    public final void J(w4.w1 error) {
        oo0 next = this.z;
        if (next != null) {
            next.J(error);
            return;
        }
        bi listener = (bi) this.t.get();
        if (listener != null) {
            try {
                listener.d0(error);
            } catch (RemoteException e) {
                a5.m_2.i("#007 Could not call remote method.", e);
            } catch (NullPointerException unused) {
                a5.m_2.j(5);
            }
        }
        // t is read again here instead of reusing the first listener, so each delivery uses
        // whatever the slot holds at that moment. d0 gets the whole error, J only its s field.
        bi listener2 = (bi) this.t.get();
        if (listener2 != null) {
            try {
                listener2.J(error.s);
            } catch (RemoteException e2) {
                a5.m_2.i("#007 Could not call remote method.", e2);
            } catch (NullPointerException unused2) {
                a5.m_2.j(5);
            }
        }
    }

    @Override
    public final void K0() {
        oo0 next = this.z;
        if (next != null) {
            next.K0();
            return;
        }
        // Unlike the direct deliveries, K0, K1 and i hand their slot and a constant from no0 or
        // j80 to zr1.j.
        zr1.j(this.x, no0.t);
    }

    @Override
    public final void K1() {
        oo0 next = this.z;
        if (next != null) {
            next.K1();
            return;
        }
        zr1.j(this.x, no0.u);
    }

    @Override
    public final void M3() {
    }

    @Override
    public final void U1() {
    }

    @Override
    public final void W0() {
    }

    @Override
    public final void a(w4.d3_2 event) {
        oo0 next = this.z;
        if (next != null) {
            next.a(event);
            return;
        }
        // The y slot is untyped, so its listener is cast to w4.r1_2 inside the try; a wrong type
        // throws ClassCastException, which neither catch handles.
        Object listener = this.y.get();
        if (listener != null) {
            try {
                ((w4.r1_2) listener).b1(event);
            } catch (RemoteException e) {
                a5.m_2.i("#007 Could not call remote method.", e);
            } catch (NullPointerException unused) {
                a5.m_2.j(5);
            }
        }
    }

    /**
     * Reward objects go to the t listener via e4.
     */
    public final void b(s30 reward) {
        oo0 next = this.z;
        if (next != null) {
            next.b(reward);
            return;
        }
        bi listener = (bi) this.t.get();
        if (listener != null) {
            try {
                listener.e4(reward);
            } catch (RemoteException e) {
                a5.m_2.i("#007 Could not call remote method.", e);
            } catch (NullPointerException unused) {
                a5.m_2.j(5);
            }
        }
    }

    public final void c() {
        oo0 next = this.z;
        if (next != null) {
            next.c();
            return;
        }
        // Sets s to 1 and calls f() while holding the state object's lock, so the two steps cannot
        // interleave with other code synchronized on it. This step is skipped when s.a is null.
        mg0 source = this.s.a;
        if (source != null) {
            g_2 state = (g_2) source.t;
            synchronized (state) {
                state.s = 1;
                state.f();
            }
        }
        if (this.u.get() != null) {
            // a listener in this slot always fails the type cast
            throw new ClassCastException();
        }
        // After the state update and the u check, the v listener is told through l().
        ei listener = (ei) this.v.get();
        if (listener != null) {
            try {
                listener.l();
            } catch (RemoteException e2) {
                a5.m_2.i("#007 Could not call remote method.", e2);
            } catch (NullPointerException unused2) {
                a5.m_2.j(5);
            }
        }
    }

    @Override
    public final void f() {
        oo0 next = this.z;
        if (next != null) {
            next.f();
            return;
        }
        ei listener = (ei) this.v.get();
        if (listener != null) {
            try {
                listener.e();
            } catch (RemoteException e) {
                a5.m_2.i("#007 Could not call remote method.", e);
            } catch (NullPointerException unused) {
                a5.m_2.j(5);
            }
        }
    }

    @Override
    public final void g() {
        oo0 next = this.z;
        if (next != null) {
            next.g();
            return;
        }
        // The x listener gets g() first, then the v listener gets s() and then d(). Each call is
        // guarded on its own, so a RemoteException or NullPointerException in one still lets the
        // rest run.
        y4.l_2 rewardListener = (y4.l_2) this.x.get();
        if (rewardListener != null) {
            try {
                rewardListener.g();
            } catch (RemoteException e) {
                a5.m_2.i("#007 Could not call remote method.", e);
            } catch (NullPointerException unused) {
                a5.m_2.j(5);
            }
        }
        ei listener = (ei) this.v.get();
        if (listener != null) {
            try {
                listener.s();
            } catch (RemoteException e2) {
                a5.m_2.i("#007 Could not call remote method.", e2);
            } catch (NullPointerException unused2) {
                a5.m_2.j(5);
            }
        }
        ei listener2 = (ei) this.v.get();
        if (listener2 != null) {
            try {
                listener2.d();
            } catch (RemoteException e3) {
                a5.m_2.i("#007 Could not call remote method.", e3);
            } catch (NullPointerException unused3) {
                a5.m_2.j(5);
            }
        }
    }

    @Override
    public final void g0() {
    }

    @Override
    public final void h3() {
    }

    @Override
    public final void i() {
        oo0 next = this.z;
        if (next != null) {
            next.i();
            return;
        }
        zr1.j(this.w, j80.Q);
    }

    @Override
    public final void i2() {
    }

    @Override
    public final void l(bp0 next) {
        // Casts to oo0, so any other bp0 throws ClassCastException. Passing null ends forwarding
        // and restores local delivery.
        this.z = (oo0) next;
    }
}
