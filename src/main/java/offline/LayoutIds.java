package offline;

/** The resources that the callers read under this name, each the R value it names. */
public final class LayoutIds {
    public static final int moduleItem = R.layout.module_item;
    public static final int offlineDialog = R.layout.offline_dialog;
}
