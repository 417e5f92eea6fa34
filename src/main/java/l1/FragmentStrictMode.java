/*
 * Builds fragment reuse errors and looks up the policy for a fragment. findPolicy walks from the
 * fragment up its M chain until M is null and returns DEFAULT_POLICY whatever it finds. checkReuse
 * builds a FragmentReuseException that names the fragment and its previous ID, then asks
 * findPolicy for the policy.
 */
package l1;

import k1.Fragment;
import k1.FragmentManager;

import ma.Intrinsics;

public abstract class FragmentStrictMode {
    public static final b_2 DEFAULT_POLICY = b_2.a;

    public static b_2 findPolicy(Fragment fragment) {
        while (fragment != null) {
            if (fragment.n()) {
                fragment.j();
            }
            fragment = fragment.M;
        }
        return DEFAULT_POLICY;
    }

    public static final void checkReuse(Fragment fragment, String previousFragmentId) {
        Intrinsics.e(previousFragmentId, "previousFragmentId");
        FragmentException fragmentReuseException = new FragmentReuseException(fragment, "Attempting to reuse fragment " + fragment + " with previous ID " + previousFragmentId);
        if (FragmentManager.E(3)) {
            fragmentReuseException.fragment.getClass();
        }
        findPolicy(fragment).getClass();
    }
}
