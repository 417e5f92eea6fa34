/*
 * Base for saved view state: it keeps a parent Parcelable and writes it into the parcel.
 */
package app.state;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ViewStateCreator;

public abstract class ViewState implements Parcelable {
    // Stands in for a missing super state after reading from a parcel.
    public static final EmptyState emptyState = new EmptyState();
    public static final Parcelable.Creator<ViewState> CREATOR = new ViewStateCreator(9);
    public final Parcelable superState;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.superState, flags);
    }

    public ViewState() {
        this.superState = null;
    }

    public ViewState(Parcelable superState) {
        // An emptyState argument is stored as null, which is the reverse of the parcel
        // constructor. writeToParcel then writes null, and reading it back yields emptyState
        // again.
        if (superState == null) {
            throw new IllegalArgumentException("superState must not be null");
        }
        if (superState == emptyState) {
            superState = null;
        }
        this.superState = superState;
    }

    public ViewState(Parcel in, ClassLoader loader) {
        Parcelable superState = in.readParcelable(loader);
        // A null read from the parcel becomes emptyState, so superState is never null after this
        // constructor.
        if (superState == null) {
            superState = emptyState;
        }
        this.superState = superState;
    }
}
