/*
 * Defines twelve fixed ordering levels, 0 to 11, where every odd level is strong and every even
 * one is weak. The private constructor means only these constants exist. LEVELS is indexed by
 * value, which next() and previous() rely on to step between neighbouring levels.
 */
package app.flags5;

public class LevelOrder {
    public static final LevelOrder LEVEL_0 = new LevelOrder(0, false);

    public static final LevelOrder LEVEL_1 = new LevelOrder(1, true);

    public static final LevelOrder LEVEL_2 = new LevelOrder(2, false);

    public static final LevelOrder LEVEL_3 = new LevelOrder(3, true);

    public static final LevelOrder LEVEL_4 = new LevelOrder(4, false);

    public static final LevelOrder LEVEL_5 = new LevelOrder(5, true);

    public static final LevelOrder LEVEL_6 = new LevelOrder(6, false);

    public static final LevelOrder LEVEL_7 = new LevelOrder(7, true);

    public static final LevelOrder LEVEL_8 = new LevelOrder(8, false);

    public static final LevelOrder LEVEL_9 = new LevelOrder(9, true);

    public static final LevelOrder LEVEL_10 = new LevelOrder(10, false);

    public static final LevelOrder LEVEL_11 = new LevelOrder(11, true);

    public static final LevelOrder[] LEVELS = {
            LEVEL_0,
            LEVEL_1,
            LEVEL_2,
            LEVEL_3,
            LEVEL_4,
            LEVEL_5,
            LEVEL_6,
            LEVEL_7,
            LEVEL_8,
            LEVEL_9,
            LEVEL_10,
            LEVEL_11
    };

    public final int value;
    public final boolean strong;

    private LevelOrder(int value, boolean strong) {
        this.value = value;
        this.strong = strong;
    }

    public boolean isBeforeOrEqual(LevelOrder that) {
        // A lower value always wins. At equal value, only a weak level or LEVEL_9 counts as
        // before-or-equal, so LEVEL_3 against LEVEL_3 gives false, while LEVEL_2 against LEVEL_2
        // and LEVEL_9 against LEVEL_9 give true.
        return value < that.value || ((!strong || LEVEL_9 == this) && value == that.value);
    }

    public LevelOrder next() {
        // A weak level advances one step, e.g. LEVEL_10 gives LEVEL_11. A strong level returns
        // itself, so LEVEL_11 never indexes past the array.
        if (!strong) {
            return LEVELS[value + 1];
        } else {
            return this;
        }
    }

    public LevelOrder previous() {
        // A strong level drops to the one below, e.g. LEVEL_5 gives LEVEL_4 and LEVEL_1 gives
        // LEVEL_0.
        if (strong) {
            LevelOrder prev = LEVELS[value - 1];
            if (prev.strong) {
                return LEVEL_0;
            } else {
                return prev;
            }
        } else {
            return this;
        }
    }
}
