package captcha;

/**
 * When a captcha is asked for, and its length.
 */
public record CaptchaSettings(boolean enabled, int length, int maximumAttempts, boolean onRegister, int onFailedAttempts) {
}
