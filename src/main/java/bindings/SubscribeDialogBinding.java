/*
 * Finds the subscribe dialog's views in its inflated layout and keeps them in final fields.
 * Because the constructor is private, inflate is the only way to build one. It inflates
 * dialog_subscribe detached, then casts its root to RelativeLayout before the lookups run. getRoot
 * returns that root through the ViewBinding interface.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.raldetec.holydays.R;

/** View binding of layout dialog_subscribe (the premium subscribe dialog of the More screen). */
public final class SubscribeDialogBinding implements ViewBinding {
    public final RelativeLayout root;
    public final TextView titleText;
    public final TextView descriptionText;
    public final AppCompatCheckBox acceptCheckBox;
    public final MaterialButton subscribeButton;
    public final ImageView closeButton;

    /**
     * An id missing from the layout leaves its field null.
     */
    private SubscribeDialogBinding(RelativeLayout root) {
        this.root = root;
        this.titleText = root.findViewById(R.id.tvSubscribeTitle);
        this.descriptionText = root.findViewById(R.id.tvSubscribeDesc);
        this.acceptCheckBox = root.findViewById(R.id.cbSubscribeAccept);
        this.subscribeButton = root.findViewById(R.id.btnSubscribe);
        this.closeButton = root.findViewById(R.id.btnSubscribeClose);
    }

    public static SubscribeDialogBinding inflate(LayoutInflater inflater) {
        // The cast throws ClassCastException if the layout's root element is not a RelativeLayout.
        return new SubscribeDialogBinding((RelativeLayout) inflater.inflate(R.layout.dialog_subscribe, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
