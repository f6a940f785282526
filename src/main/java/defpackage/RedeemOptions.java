package defpackage;

import java.util.Arrays;
import java.util.List;

/**
 * The redeem options (the same three amounts as Game_Tokens) and the one chosen.
 */
public final class RedeemOptions {

    public static final List<CardModel> OPTIONS = Arrays.asList(
            new CardModel(300000),
            new CardModel(500000),
            new CardModel(900000));

    /** Index into OPTIONS of the chosen option. */
    public static int selectedIndex = 0;

    private RedeemOptions() {
    }
}
