package app.activity.listener;

/**
 * Type of {@code SplashActivity.Companion}.
 */
public final class SplashCompanion {
}
