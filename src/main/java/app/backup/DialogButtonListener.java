package app.backup;

import android.content.DialogInterface;

/**
 * Shared dialog button listener with multiple modes. Modes 0 and 4 leave the
 * dialog open; every other mode dismisses it.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {

    // Selects what a click does
    public final int buttonKind;

    public DialogButtonListener(int buttonKind) {
        this.buttonKind = buttonKind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so every button acts the same. Kinds not listed here
        // dismiss the dialog, like 1, 2, 3 and 5.
        switch (buttonKind) {
            case 0:
                break;
            case 1:
                dialog.dismiss();
                break;
            case 2:
                dialog.dismiss();
                break;
            case 3:
                dialog.dismiss();
                break;
            case 4:
                break;
            case 5:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
