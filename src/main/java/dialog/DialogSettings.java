package dialog;

/**
 * Look of the login and registration dialogs.
 */
public record DialogSettings(boolean enabled, boolean canCloseWithEscape, boolean solidBackground, int inputWidth, int buttonWidth) {
}
