package slot;

/** The resources that the callers read under this name, each the R value it names. */
public final class SlotIds {
    public static final int coverSlot = R.string.cover_slot;
    public static final int playerSlot = R.string.player_slot;
}
