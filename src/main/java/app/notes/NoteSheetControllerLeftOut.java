// LEFT OUT of the build: androidx library bodies that R8 inlined into NoteSheetController - the
// BottomSheetBehavior field reads and writes of isDraggable / setSkipCollapsed / setDraggable, the
// FragmentTransaction set-up of showSheet (BackStackRecord fields: custom animations, replace,
// addToBackStack, commit), BottomSheetBehavior.addBottomSheetCallback's list handling, and
// FragmentManager.addOnBackStackChangedListener / setFragmentResultListener in addListeners, with
// their imports. NoteSheetController now calls those real methods. Moved verbatim.
/*
        boolean previousFlag = bottomSheetBehavior.K;
        bottomSheetBehavior.J = true;
        bottomSheetBehavior.K = false;

        bottomSheetBehavior.K = true;
        bottomSheetBehavior.J = this.hideable;

        boolean previousFlag = bottomSheetBehavior.K;
        bottomSheetBehavior.K = true;
        bottomSheetBehavior.J = this.hideable;
import j$.util.Objects;

import java.util.ArrayList;

import k1.e0_2;
import k1.h0_2;
import k1.k0_2;

            ArrayList callbacks = bottomSheetBehavior.Y;
            if (!callbacks.contains(callback)) {
                callbacks.add(callback);
            }

        k0_2 fragmentManager = hostActivity.p();
        k1.a_2 transaction = new k1.a_2(fragmentManager);
        transaction.b = 0;
        transaction.c = 0;
        transaction.d = 0;
        transaction.e = 0;
        transaction.e(R.id.noteFragmentContainer, noteFragment, null, 2);
        if (!transaction.h) {
            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
        }
        transaction.g = true;
        transaction.i = null;
        transaction.d(false);

            bottomSheetBehavior.Y.remove(callback);

        k0_2 fragmentManager = baseActivity.p();
        // The listener list is created on first use.
        if (fragmentManager.m == null) {
            fragmentManager.m = new ArrayList<>();
        }
        fragmentManager.m.add(sheetCloseHandler);
        k0_2 resultFragmentManager = baseActivity.p();
        o1.q_2 lifecycle = baseActivity.s;
        if (lifecycle.d == o1.l_2.DESTROYED) {
            return;
        }
        e0_2 observer = new e0_2(resultFragmentManager, resultCallback, lifecycle);
        lifecycle.a(observer);
        h0_2 previous = (h0_2) resultFragmentManager.l.put("note_updated", new h0_2(lifecycle, resultCallback, observer));
        if (previous != null) {
            previous.a.f(previous.c);
        }
        if (k0_2.E(2)) {
            Objects.toString(resultCallback);
        }
*/
