// LEFT OUT of the build: androidx bodies that R8 inlined into NoteFragment - Fragment.registerForActivityResult
// in the constructor (the lifecycle-state check, the OnPreAttachedListener and the launcher wrapper),
// Fragment.getActivity() in hideKeyboard, ViewCompat's static map read before setOnApplyWindowInsetsListener,
// Fragment.onDestroyView's flag, and an unused Dispatchers.Default read before each launch (also in
// NoteFragmentTask kind 2) - with their imports. NoteFragment now calls registerForActivityResult
// (RequestPermission), getActivity(), ViewCompat and super.onDestroyView(). Moved verbatim.
/*
import app.ui.view.n0_2;
import va.e0_2;

        cb.e_2 dispatcher = e0_2.a;

            u_2 host = this.K;
            Activity activity;
            if (host == null) {
                activity = null;
            } else {
                activity = host.t;
            }

                                                                                                                WeakHashMap weakHashMap = n0_2.a;

        this.U = true;

import java.util.concurrent.atomic.AtomicReference;

import k1.m_2;
import k1.p_2;

        MultiTypeHolder multiTypeHolder = new MultiTypeHolder(27, this);
        // Throws when the fragment is past the stage where registration is still allowed.
        if (this.s > 1) {
            throw new IllegalStateException(
                    "Fragment " + this + " is attempting to registerForActivityResult after being created. Fragments must call registerForActivityResult() before they are created (i.e. initialization, onAttach(), or onCreate()).");
        }
        AtomicReference atomicReference = new AtomicReference();
        p_2 activityLauncher = new p_2(this, multiTypeHolder, atomicReference, resultContract, resultCallback);
        if (this.s >= 0) {
            activityLauncher.a();
        } else {
            this.j0.add(activityLauncher);
        }
        // resultLauncher is final, so it is assigned here whichever registration branch ran above.
        this.resultLauncher = new m_2(atomicReference);
*/
