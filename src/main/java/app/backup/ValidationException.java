/*
 * Unchecked exception carrying a BackupError, with the error's text as its message.
 */
package app.backup;

public final class ValidationException extends IllegalArgumentException {
    public final BackupError error;

    public ValidationException(BackupError error) {
        super(error.toString());
        this.error = error;
    }
}
