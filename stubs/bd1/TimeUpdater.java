// Stand-in for the player's progress range updater (a from/to pair that the player's progress follows).
package bd1;

public interface TimeUpdater<F, T> {
    /** The player time that a given time maps to. */
    T update(F value);
}
