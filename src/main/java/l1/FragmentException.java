/*
 * Base for runtime errors about one fragment; it keeps that fragment together with the message.
 */
package l1;

import k1.Fragment;

import ma.Intrinsics;

public abstract class FragmentException extends RuntimeException {
    public final Fragment fragment;

    public FragmentException(Fragment fragment, String message) {
        super(message);
        Intrinsics.e(fragment, "fragment");
        this.fragment = fragment;
    }
}
