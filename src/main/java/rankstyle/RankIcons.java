package rankstyle;

/** The resources that the callers read under this name, each the R value it names. */
public final class RankIcons {
    public static final int rankDown = R.drawable.rank_down;
    public static final int rankUp = R.drawable.rank_up;
}
