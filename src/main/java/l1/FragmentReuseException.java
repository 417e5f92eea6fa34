/*
 * An error that names a fragment being reused under a previous ID.
 */
package l1;

import k1.Fragment;

public final class FragmentReuseException extends FragmentException {
    public FragmentReuseException(Fragment fragment, String message) {
        super(fragment, message);
    }
}
