package rankstyle;

/** The resources that the callers read under this name, each the R value it names. */
public final class RankColors {
    public static final int newOnBoard = R.color.new_on_board;
    public static final int rankDown = R.color.rank_down;
    public static final int rankUp = R.color.rank_up;
}
