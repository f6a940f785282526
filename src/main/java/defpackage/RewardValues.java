package defpackage;

/**
 * The amounts that the start grants and resets each day, and the prices and check-in rewards of
 * the games.
 */
public final class RewardValues {
    public static int startingCoins = 5000;
    public static int dailyScratchCards = 10;
    public static int dailySpins = 3;
    public static int dailyEggs = 3;
    public static int dailySlots = 3;
    public static int freeSlots = 3;
    public static int dailyScratchCount = 0;
    public static int dailyPlayCount = 0;
    /** Scratches a day that fill the dashboard's progress bar and pay the bonus. */
    public static int dailyScratchGoal = 10;
    public static int SPIN_COST = 2000;
    public static int day1Points = 1000;
    public static int day2Points = 2000;
    public static int day3Points = 3000;
    public static int day4Points = 4000;
    public static int day5Points = 5000;
    public static int day6Points = 6000;
    public static int day7Points = 10000;

    private RewardValues() {
    }
}
