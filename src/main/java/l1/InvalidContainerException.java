/*
 * An error for a fragment placed in an unsuitable container; it keeps that container as well as
 * the fragment.
 */
package l1;

import android.view.ViewGroup;

import k1.Fragment;

import ma.Intrinsics;

public final class InvalidContainerException extends FragmentException {
    public final ViewGroup container;

    public InvalidContainerException(Fragment fragment, ViewGroup container, int type) {
        super(fragment, message(fragment, container, type));
        this.container = container;
    }

    /**
     * type 1 gives the message for a container that is not a FragmentContainerView. Any other
     * value gives the message for adding the fragment through a fragment tag, for example type 0.
     */
    private static String message(Fragment fragment, ViewGroup container, int type) {
        String message;
        if (type == 1) {
            Intrinsics.e(fragment, "fragment");
            message = "Attempting to add fragment " + fragment + " to container " + container + " which is not a FragmentContainerView";
        } else {
            message = "Attempting to use <fragment> tag to add fragment " + fragment + " to container " + container;
        }
        return message;
    }
}
