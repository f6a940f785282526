/*
 * Reads and changes the point balance through PrefsHelper, so PrefsHelper.init must have run
 * first; an unset balance reads as 0.
 */
package defpackage;

/**
 * The point balance, kept in preferences under "main_coins".
 */
public final class PointsManager {
    private static final String KEY = "main_coins";

    private PointsManager() {
    }

    public static Integer getPoints() {
        return PrefsHelper.getInt(KEY);
    }

    public static void addPoints(int points) {
        // Reads the balance and then writes the sum back, so a balance of 100 with 40 added is
        // stored as 140.
        PrefsHelper.putInt(KEY, getPoints() + points);
    }

    public static void deductPoints(int points) {
        PrefsHelper.putInt(KEY, getPoints() - points);
    }
}
