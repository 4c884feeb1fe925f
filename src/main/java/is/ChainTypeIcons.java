package is;

/** The icons that the songs list reads under this name (play state, rank change), each the R value it names. */
public final class ChainTypeIcons {
    public static final int play = R.drawable.play;
    public static final int pause = R.drawable.pause;
    public static final int rankUp = R.drawable.rank_up;
    public static final int rankDown = R.drawable.rank_down;

    private ChainTypeIcons() {
    }
}
