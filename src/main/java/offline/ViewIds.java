package offline;

/** The resources that the callers read under this name, each the R value it names. */
public final class ViewIds {
    public static final int actionContainer = R.id.action_container;
    public static final int dialogMessage = R.id.dialog_message;
    public static final int dialogTitle = R.id.dialog_title;
    public static final int moduleName = R.id.module_name;
    public static final int moduleSwitch = R.id.module_switch;
}
