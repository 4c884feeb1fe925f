package is;

/** The rank change colours that the songs list reads under this name, each the R value it names. */
public final class RankTextColors {
    public static final int up = R.color.rank_up;
    public static final int down = R.color.rank_down;
    public static final int newOnBoard = R.color.new_on_board;

    private RankTextColors() {
    }
}
