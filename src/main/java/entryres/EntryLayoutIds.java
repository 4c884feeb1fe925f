package entryres;

/** The resources that the callers read under this name, each the R value it names. */
public final class EntryLayoutIds {
    public static final int videoEntryActivity = R.layout.video_center_video_entry_activity;
}
