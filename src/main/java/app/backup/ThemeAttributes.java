package app.backup;

/**
 * One-entry attribute array; index 0 of styled attributes refers to this id.
 */
public abstract class ThemeAttributes {
    // Styleable attribute ids
    public static final int[] styleAttributes = {2130968885};
}
