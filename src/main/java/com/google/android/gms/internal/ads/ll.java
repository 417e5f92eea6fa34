/*
 * Builds one of many object graphs on demand, and the kind in a picks which one. c() switches on
 * a, gets the four dependency fields b, c, d and e through their own c() or a() calls, and passes
 * the results to a new top-level object. Cases 0, 12 and 14 hand off to a(), b() and d(). Each
 * constructor either fixes a (15, 11, 3 or 16) or takes it as kind, and stores its arguments into
 * the fields in its own order. Every branch casts fields to concrete types, so a kind paired with
 * the wrong constructor throws ClassCastException when c() runs.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

public final class ll implements gs1 {
    /**
     * Branch selector read by c(). It is final, so one instance always builds the same kind of
     * object.
     */
    public final int a;
    public final ks1 d;
    public final ks1 b;
    public final ks1 e;
    public final ks1 c;

    /**
     * Fixes kind 15; d and e get the arguments that case 15 reads as d10 and j10.
     */
    public ll(d10 first, j10 second, fs1 third, fs1 fourth) {
        this.a = 15;
        this.d = first;
        this.e = second;
        this.b = third;
        this.c = fourth;
    }

    /**
     * Case 0 of c(): reads b, c, d and e in that order and combines them into a kl.
     */
    public kl a() {
        ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) ((fs1) this.b).c();
        g5.c0_2 clock = (g5.c0_2) ((fs1) this.c).c();
        g5.y_2 config = (g5.y_2) ((fs1) this.d).c();
        return new kl(scheduledExecutorService, clock, config, (xd0) ((fs1) this.e).c());
    }

    /**
     * Case 12 of c(): gives ck0 the same shape as cases 1, 2, 5 and 9, but the third and fourth
     * arguments come straight from d and e instead of being built from an fw.
     */
    public ck0 b() {
        rr0 runner = (rr0) ((fs1) this.b).c();
        v81 service = (v81) this.c.c();
        bi0 builder = (bi0) this.d.c();
        fi0 handler = (fi0) ((gs1) this.e).c();
        return new ck0(runner, service, builder, handler, 0);
    }

    @Override
    public final Object c() {
        switch (this.a) {
            case 0:
                return a();
            // Cases 1, 2, 5 and 9 share one recipe: the runner comes from b and the service from
            // c, a Context and an adapter from the fw in d build a fresh handler, and a listener
            // comes from the i30 in e. Only the adapter type and the handler class or flag differ.
            case 1: {
                rr0 runner = (rr0) ((fs1) this.b).c();
                v81 service = (v81) this.c.c();
                fw module = (fw) this.d;
                Context context = (Context) module.b.c();
                q10 adapter = (q10) module.c.a;
                // The third argument tells the ni0 variants apart: 0 here, 1 in case 5 and 2 in
                // case 9, each paired with a different adapter type.
                ni0 handler = new ni0(context, adapter, 0);
                vj0 listener = ((i30) this.e).a();
                return new ck0(runner, service, listener, handler, 0);
            }
            case 2: {
                rr0 runner = (rr0) ((fs1) this.b).c();
                v81 service = (v81) this.c.c();
                fw module = (fw) this.d;
                Context context = (Context) module.b.c();
                s10 adapter = (s10) module.c.a;
                si0 handler = new si0(context, adapter);
                vj0 listener = ((i30) this.e).a();
                return new ck0(runner, service, listener, handler, 0);
            }
            case 3:
                return new j40(((x40) this.e).a(), (q60) ((fs1) this.b).c(), (c70) ((fs1) this.c).c(), (h70) ((fs1) this.d).c());
            case 4:
                return new f50((w5.a_2) this.c.c(), (g50) this.d.c(), ((d60) this.e).a(), (String) ((fs1) this.b).c());
            case 5: {
                rr0 runner = (rr0) ((fs1) this.b).c();
                v81 service = (v81) this.c.c();
                fw module = (fw) this.d;
                Context context = (Context) module.b.c();
                w10 adapter = (w10) module.c.a;
                ni0 handler = new ni0(context, adapter, 1);
                vj0 listener = ((i30) this.e).a();
                return new ck0(runner, service, listener, handler, 0);
            }
            // Case 6 reads its component and tracker from fields of the v90 in d and the w90 in e,
            // and hands each to lq0.x before using it.
            case 6: {
                zc0 controller = (zc0) this.c.c();
                kc0 component = (kc0) ((v90) this.d).b.u;
                lq0.x(component);
                o30 observer = (o30) ((fs1) this.b).c();
                t90 tracker = (t90) ((w90) this.e).b.c();
                lq0.x(tracker);
                return new za0(controller, component, observer, tracker);
            }
            case 7:
                return new dc0(((d10) this.b).a(), ((o20) this.c).a(), ((ta0) this.d).a(), (fa0) ((zm0) this.e).c());
            case 8:
                return new ec0((String) ((x40) this.b).b.v, (fa0) ((zm0) this.c).c(), ((o20) this.d).a(), (td0) this.e.c());
            case 9: {
                rr0 runner = (rr0) ((fs1) this.b).c();
                v81 service = (v81) this.c.c();
                fw module = (fw) this.d;
                Context context = (Context) module.b.c();
                y10 adapter = (y10) module.c.a;
                ni0 handler = new ni0(context, adapter, 2);
                vj0 listener = ((i30) this.e).a();
                return new ck0(runner, service, listener, handler, 0);
            }
            case 10:
                return new tf0((sf0) ((fs1) this.b).c(), (td0) ((fs1) this.c).c(), ((d10) this.d).a(), ((a10) this.e).c());
            case 11: {
                Context context = ((d10) this.d).a();
                lh0 loader = (lh0) ((fs1) this.b).c();
                a5.p_2 policy = (a5.p_2) this.e.c();
                td0 tracker = (td0) ((fs1) this.c).c();
                return new qh0(context, loader, policy, tracker);
            }
            case 12:
                return b();
            case 13: {
                rr0 runner = (rr0) ((fs1) this.b).c();
                v81 service = (v81) this.c.c();
                // Case 13 passes 1 as the last ck0 argument where the other ck0 branches pass 0,
                // and builds its handler as a qe0 with code 8 from the w10 held by e.
                el delegate = (el) ((gk0) this.d).b.t;
                w10 adapter = (w10) ((he0) this.e).b.a;
                qe0 handler = new qe0(8, adapter);
                return new ck0(runner, service, delegate, handler, 1);
            }
            case 14:
                return d();
            case 15: {
                Context context = ((d10) this.d).a();
                a5.a_2 options = ((j10) this.e).a();
                gd0 generator = (gd0) ((fs1) this.b).c();
                // A new ol(17) is built on every call rather than taken from a field.
                ol defaults = new ol(17);
                w00 watcher = (w00) ((fs1) this.c).c();
                return new bs0(context, options, generator, defaults, watcher);
            }
            case 16: {
                qt0 source = (qt0) ((fs1) this.b).c();
                g10 factory = (g10) this.d;
                return new lt0(source, factory.a(), ((d10) this.e).a(), (w5.a_2) ((fs1) this.c).c());
            }
            // Any kind not listed above lands here. c, d and b go through fs1.b instead of having
            // c() called on them, so ny0 receives wrapped providers, while the executor is read
            // directly from the hs1 in e.
            default: {
                ds1 firstLazy = fs1.b((ls1) this.c);
                ds1 secondLazy = fs1.b((ls1) this.d);
                ExecutorService executor = (ExecutorService) ((hs1) this.e).a;
                ds1 thirdLazy = fs1.b((fs1) this.b);
                return new ny0(firstLazy, secondLazy, executor, thirdLazy);
            }
        }
    }

    public un0 d() {
        // Case 14 of c(): besides the four fields it uses the static jx.a, passed through lq0.x
        // first, and the Set returned by d.
        Context context = ((d10) this.c).a();
        ix instance = jx.a;
        lq0.x(instance);
        Set entries = ((ls1) this.d).c();
        as0 source = (as0) ((fs1) this.b).c();
        td0 tracker = (td0) this.e.c();
        return new un0(context, instance, entries, source, tracker);
    }

    /**
     * Fixes kind 11; the field order matches case 11, which reads d as d10, b and c as fs1, and e
     * through c().
     */
    public ll(d10 first, fs1 second, ks1 third, fs1 fourth) {
        this.a = 11;
        this.d = first;
        this.b = second;
        this.e = third;
        this.c = fourth;
    }

    /**
     * Fixes kind 3: the x40 goes to e and the three fs1 values to b, c and d, as case 3 reads
     * them.
     */
    public ll(x40 first, fs1 second, fs1 third, fs1 fourth) {
        this.a = 3;
        this.e = first;
        this.b = second;
        this.c = third;
        this.d = fourth;
    }

    /**
     * Fixes kind 16, matching case 16's reads of b, of d as g10, of e as d10, and of c.
     */
    public ll(fs1 first, g10 second, d10 third, fs1 fourth) {
        this.a = 16;
        this.b = first;
        this.d = second;
        this.e = third;
        this.c = fourth;
    }

    /**
     * Takes the kind and stores first in c and third in b. Callers must pick the overload whose
     * field order matches the case for their kind.
     */
    public ll(ks1 first, gs1 second, fs1 third, ks1 fourth, int kind) {
        this.a = kind;
        this.c = first;
        this.d = second;
        this.b = third;
        this.e = fourth;
    }

    /**
     * Like the overload above, except that the gs1 goes to e and the fs1 to b.
     */
    public ll(ks1 first, ks1 second, gs1 third, fs1 fourth, int kind) {
        this.a = kind;
        this.c = first;
        this.d = second;
        this.e = third;
        this.b = fourth;
    }

    /**
     * Stores the arguments in plain field order b, c, d, e, unlike the other overloads.
     */
    public ll(ks1 first, ks1 second, ks1 third, ks1 fourth, int kind) {
        this.a = kind;
        this.b = first;
        this.c = second;
        this.d = third;
        this.e = fourth;
    }
}
