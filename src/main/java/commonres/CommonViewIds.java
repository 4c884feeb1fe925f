/*
 * Gives the view ids the callers read under these names; each field holds the R.id value it is set
 * from. Several names share one id, so a caller can find the same view through different fields.
 */
package commonres;

/** The resources that the callers read under this name, each the R value it names. */
public final class CommonViewIds {
    /**
     * The camel-case names ending in Id and the snake-case names are both in use; the spelling is
     * part of what callers read, so renaming a field breaks them.
     */
    public static final int actionButtonId = R.id.action_button;
    public static final int avatarImageId = R.id.avatar_image;
    public static final int badgeIconId = R.id.badge_icon;
    public static final int breadcrumbs = R.id.breadcrumbs;
    public static final int button = R.id.button;
    /**
     * card_icon_view, cell_icon_view and icon_view all hold R.id.icon_view, so any of the three
     * finds the same view.
     */
    public static final int card_icon_view = R.id.icon_view;
    public static final int cell_icon_view = R.id.icon_view;
    /**
     * This is the same id as text_view below; the cell_ prefix appears only in the field's name.
     */
    public static final int cell_text_view = R.id.text_view;
    public static final int containerId = R.id.container;
    public static final int descriptionTextId = R.id.description_text;
    public static final int firstIconId = R.id.first_icon;
    public static final int firstLabelId = R.id.first_label;
    /**
     * The first to fourth row, label and value fields each hold their own id, so every row of the
     * four-row view is found separately.
     */
    public static final int firstRowId = R.id.first_row;
    public static final int firstValueId = R.id.first_value;
    public static final int fourthLabelId = R.id.fourth_label;
    public static final int fourthRowId = R.id.fourth_row;
    public static final int fourthValueId = R.id.fourth_value;
    public static final int icon_view = R.id.icon_view;
    public static final int image_view = R.id.image_view;
    public static final int layout = R.id.layout;
    public static final int list = R.id.list;
    public static final int nameTextId = R.id.name_text;
    public static final int pl_event_helper_disable_touch_bubble = R.id.pl_event_helper_disable_touch_bubble;
    /**
     * The field's name differs from the id it holds: radio_group is R.id.group.
     */
    public static final int radio_group = R.id.group;
    public static final int scroll_view = R.id.scroll_view;
    public static final int secondIconId = R.id.second_icon;
    public static final int secondLabelId = R.id.second_label;
    public static final int secondRowId = R.id.second_row;
    public static final int secondValueId = R.id.second_value;
    public static final int second_button = R.id.second_button;
    /**
     * This id is separate from second_icon and from icon_view, so it finds a different view than
     * secondIconId or icon_view.
     */
    public static final int second_icon_view = R.id.second_icon_view;
    public static final int spinner = R.id.spinner;
    public static final int state_view = R.id.state_view;
    public static final int subtitleTextId = R.id.subtitle_text;
    public static final int subtitle_view = R.id.subtitle_view;
    public static final int text_view = R.id.text_view;
    public static final int thirdIconId = R.id.third_icon;
    public static final int thirdLabelId = R.id.third_label;
    public static final int thirdRowId = R.id.third_row;
    public static final int thirdValueId = R.id.third_value;
    public static final int titleTextId = R.id.title_text;
    public static final int title_view = R.id.title_view;
    /**
     * videoListId and video_list both hold R.id.video_list.
     */
    public static final int videoListId = R.id.video_list;
    public static final int video_list = R.id.video_list;
}
