package design;

/** The resources that the callers read under this name, each the R value it names. */
public final class IconResIds {
    public static final int avatarPlaceholder = R.drawable.avatar_placeholder;
    public static final int emptyStateIcon = R.drawable.empty_state_icon;
    public static final int favoriteIcon = R.drawable.favorite_icon;
    public static final int filterOffIcon = R.drawable.filter_off_icon;
    public static final int filterOnIcon = R.drawable.filter_on_icon;
    public static final int unfavoriteIcon = R.drawable.unfavorite_icon;
}
