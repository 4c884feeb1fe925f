/*
 * Gives callers role names for view ids. Each constant holds the R.id value it names, and several
 * roles share one id, so a name says what a caller uses a view for, not which view a layout has.
 */
package mp1;

/** The resources that the callers read under this name, each the R value it names. */
public final class ComplaintSource {
    /**
     * backIcon and icon both read mux_icon_view.
     */
    public static final int backIcon = R.id.mux_icon_view;
    /**
     * container, filterLayout and optionList all read linear_layout.
     */
    public static final int container = R.id.linear_layout;
    public static final int contentLayout = R.id.linear_layout2;
    public static final int descriptionField = R.id.email_ticket_edit_text_field3;
    public static final int divider = R.id.find_child_view_by_id;
    /**
     * Same id as divider.
     */
    public static final int dropdown = R.id.find_child_view_by_id;
    /**
     * nameField, emailField and descriptionField read the unnumbered, 2 and 3 text field ids.
     */
    public static final int emailField = R.id.email_ticket_edit_text_field2;
    public static final int filterLayout = R.id.linear_layout;
    public static final int hintText = R.id.mux_text_view;
    public static final int icon = R.id.mux_icon_view;
    /**
     * Same id as hintText.
     */
    public static final int label = R.id.mux_text_view;
    public static final int nameField = R.id.email_ticket_edit_text_field;
    public static final int navBar = R.id.mux_nav_bar;
    public static final int optionList = R.id.linear_layout;
    public static final int pager = R.id.view_pager2;
    public static final int priorityField = R.id.multi_select_field2;
    public static final int scrollView = R.id.scroll_view;
    public static final int searchField = R.id.search_edit_text_field;
    public static final int stateView = R.id.mux_state_view;
    public static final int submitButton = R.id.mux_button;
    public static final int tabLayout = R.id.tab_layout;
    public static final int typeField = R.id.multi_select_field;
}
