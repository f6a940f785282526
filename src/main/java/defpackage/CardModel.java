package defpackage;

/**
 * A redeem option: the number of coins it costs.
 */
public class CardModel {

    private final int coins;

    public CardModel(int coins) {
        this.coins = coins;
    }

    public int getCoins() {
        return coins;
    }
}
