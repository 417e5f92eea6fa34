package app.backup

/** Why a backup file was refused (ValidationException.error). */
sealed interface BackupError

/** The zip or one of its entries is larger than allowed. */
object SizeError : BackupError {
    override fun toString() = "backup file too large"
}

/** The backup holds more notes than allowed, or notes.json and meta.json disagree. */
object CountError : BackupError {
    override fun toString() = "too many notes"
}

/** Not a backup of this app: missing entries, bad JSON or a wrong checksum. */
object FormatError : BackupError {
    override fun toString() = "invalid backup"
}
