/*
 * Pairs a fixed id with a mutable title that CardAdapter shows.
 */
package cards;

/**
 * One card of the flash screen's deck.
 */
public class Card {
    public final int id;
    public String title;

    public Card(int id) {
        this.id = id;
    }
}
