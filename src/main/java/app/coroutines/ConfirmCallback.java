package app.coroutines;

/** Called when the user confirms a dialog (the subscribe dialog's button). */
public interface ConfirmCallback {
    void onConfirm();
}
