package app.res;

/** The resources that the callers read under this name, each the R value it names. */
public final class ChatResources {
    public static final int closeIcon = R.drawable.close_icon;
    public static final int copyIcon = R.drawable.copy_icon;
    public static final int customerAvatarPlaceholder = R.drawable.customer_avatar_placeholder;
    public static final int incomingBubbleBackground = R.drawable.incoming_bubble_background;
    public static final int itemBackground = R.drawable.item_background;
    public static final int operatorAvatarPlaceholder = R.drawable.operator_avatar_placeholder;
    public static final int outgoingBubbleBackground = R.drawable.outgoing_bubble_background;
    public static final int positive_tag_icon = R.drawable.positive_tag_icon;
    public static final int stickerPlaceholder = R.drawable.sticker_placeholder;
    public static final int userMessageBg = R.drawable.user_message_bg;
    public static final int userMessageBgAlt = R.drawable.user_message_bg_alt;
    public static final int videoPlaceholder = R.drawable.video_placeholder;
}
