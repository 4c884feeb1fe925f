// Stand-in for the A/B experiment client SDK: the kinds of experiment a key can belong to.
package abclient;

public final class ExperimentType {
    public static final int DEFAULT = 0;
    public static final int HYBRID = 1;
    public static final int LAUNCH = 2;

    private ExperimentType() {
    }

    /** Hybrid experiments are synced with the hybrid (web) side before they are read. */
    public static boolean needsSync(int type) {
        return type == HYBRID;
    }

    /** Launch experiments are fixed at start, so reading them needs no preparation. */
    public static boolean skipsPreparation(int type) {
        return type == LAUNCH;
    }
}
