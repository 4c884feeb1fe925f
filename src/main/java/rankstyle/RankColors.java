package rankstyle;

/** The resources that the callers read under this name, each the R value it names. */
public final class RankColors {
    public static final int newOnBoard = R.string.new_on_board;
    public static final int rankDown = R.string.rank_down;
    public static final int rankUp = R.string.rank_up;
}
