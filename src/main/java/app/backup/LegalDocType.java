/*
 * Legal documents a menu link can open; the constant's name is sent as an intent extra.
 */
package app.backup;

public enum LegalDocType {
    TERMS_OF_USE,
    PRIVACY_POLICY
}
