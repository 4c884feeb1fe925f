package slot;

/** The resources that the callers read under this name, each the R value it names. */
public final class SlotIds {
    public static final int coverSlot = R.id.overlay_container;
    public static final int playerSlot = R.id.player_view;
}
