package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class LayoutIdRes {
    public static final int M_SETUP_TASK = R.layout.m_setup_task;
    public static final int dynamicListItem = R.layout.dynamic_list_item;
    public static final int setUpTaskCellV5 = R.layout.set_up_task_cell_v5;
}
