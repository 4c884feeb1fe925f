/*
 * Copies resource ids from the generated R class into fields named the way the chat code reads
 * them, grouped by kind into nested holders: drawables at the top level, in ChatIntegerRes and in
 * IntegerResources; colors; string keys; view ids; layouts; and theme attributes. Every field is a
 * plain copy of one R value, so reading a holder field gives the same id as reading the R field it
 * copies. Many resources appear under two or more names, within one holder or across holders, so
 * renaming or removing a resource means updating each field that copies it, or this file stops
 * compiling.
 */
package com.bytedance.i18n.magellan.business.chatting.impl;

/** The resources that the callers read under this name, each the R value it names. */
public final class ChatResources {
    /**
     * Drawable ids read from the top level. copyIcon and stickerPlaceholder here hold the same
     * drawables as the ChatIntegerRes fields with those names, so the two holders give the same
     * ids for them.
     */
    public static final int closeIcon = R.drawable.close_icon;
    public static final int copyIcon = R.drawable.copy_icon;
    public static final int customerAvatarPlaceholder = R.drawable.customer_avatar_placeholder;
    public static final int incomingBubbleBackground = R.drawable.incoming_bubble_background;
    public static final int itemBackground = R.drawable.item_background;
    public static final int operatorAvatarPlaceholder = R.drawable.operator_avatar_placeholder;
    public static final int outgoingBubbleBackground = R.drawable.outgoing_bubble_background;
    public static final int positive_tag_icon = R.drawable.positive_tag_icon;
    public static final int stickerPlaceholder = R.drawable.sticker_placeholder;
    /**
     * userMessageBg and userMessageBgAlt are two separate drawables; the Alt field is not a second
     * name for the first.
     */
    public static final int userMessageBg = R.drawable.user_message_bg;
    public static final int userMessageBgAlt = R.drawable.user_message_bg_alt;
    /**
     * videoPlaceholder is a different drawable from ChatIntegerRes.chat_video_placeholder, just as
     * stickerPlaceholder is different from ChatIntegerRes.chat_sticker_placeholder.
     */
    public static final int videoPlaceholder = R.drawable.video_placeholder;

    /**
     * highlightColor and highlight_color are two spellings of one color resource, so a change to
     * R.color.highlight_color shows through both.
     */
    public static final class ChatColorRes {
        public static final int TEXT_COLOR = R.color.text_color;
        public static final int highlightColor = R.color.highlight_color;
        public static final int highlight_color = R.color.highlight_color;
    }

    /**
     * Every field here is a drawable id, even though the holder's name says integer. These pairs
     * copy one drawable each: ICON_KEYBOARD and keyboardIcon, ICON_EMOJI and leadingPanelIcon,
     * copyIcon and ic_copy, navBarIcon and navIcon, productIcon and product_card_icon, and
     * chat_text_bg and textBackground.
     */
    public static final class ChatIntegerRes {
        public static final int CUSTOMER_BG = R.drawable.customer_bg;
        public static final int ICON_ADD = R.drawable.icon_add;
        public static final int ICON_EMOJI = R.drawable.ic_emoji;
        public static final int ICON_KEYBOARD = R.drawable.ic_keyboard;
        public static final int SELLER_BG = R.drawable.seller_bg;
        public static final int chat_sticker_placeholder = R.drawable.chat_sticker_placeholder;
        public static final int chat_text_bg = R.drawable.chat_text_bg;
        /**
         * The consecutive variant is its own drawable, distinct from both chat_text_bg and
         * textBackgroundAlt.
         */
        public static final int chat_text_bg_consecutive = R.drawable.chat_text_bg_consecutive;
        /**
         * chatIcon reads R.drawable.chat_nav_icon, not a resource called chat_icon;
         * IntegerResources.chatIcon copies the same drawable.
         */
        public static final int chatIcon = R.drawable.chat_nav_icon;
        public static final int chat_video_placeholder = R.drawable.chat_video_placeholder;
        public static final int copyIcon = R.drawable.copy_icon;
        public static final int ic_copy = R.drawable.copy_icon;
        public static final int inputPanelIcon = R.drawable.input_panel_icon;
        public static final int keyboardIcon = R.drawable.ic_keyboard;
        public static final int largeIcon = R.drawable.large_icon;
        public static final int leadingPanelIcon = R.drawable.ic_emoji;
        public static final int logisticsIcon = R.drawable.logistics_icon;
        public static final int navBarIcon = R.drawable.nav_icon;
        public static final int navIcon = R.drawable.nav_icon;
        public static final int productIcon = R.drawable.product_card_icon;
        public static final int product_card_icon = R.drawable.product_card_icon;
        public static final int return_card_icon = R.drawable.return_card_icon;
        public static final int smallIcon = R.drawable.small_icon;
        public static final int stickerPlaceholder = R.drawable.sticker_placeholder;
        public static final int textBackground = R.drawable.chat_text_bg;
        public static final int textBackgroundAlt = R.drawable.text_background_alt;
        /**
         * trailingPanelIcon is the only field that copies R.drawable.ic_more, while
         * leadingPanelIcon reuses the emoji drawable.
         */
        public static final int trailingPanelIcon = R.drawable.ic_more;
        /**
         * The top-level riskCover field copies this same drawable.
         */
        public static final int chat_video_risk_cover = R.drawable.chat_video_risk_cover;
        public static final int refund_card_icon = R.drawable.refund_card_icon;
    }

    /**
     * String resource ids. copyOriginal and copy_original are two spellings of one string, as are
     * copyTranslation and copy_translation. quantitySingle and quantityPlural are separate
     * resources from order_buy_num_single and order_buy_num_plural, and product_card_sold_num is
     * separate from product_sell_num.
     */
    public static final class ChatStringKeys {
        public static final int G = R.string.chat_tag_assigned_title;
        public static final int LINK_TEXT = R.string.link_text;
        public static final int z = R.string.chat_tag_default_title;
        public static final int contentProductCardTitle = R.string.content_product_card_title;
        public static final int copied = R.string.copied;
        public static final int copyOriginal = R.string.copy_original;
        public static final int copyTranslation = R.string.copy_translation;
        public static final int copy_original = R.string.copy_original;
        public static final int copy_translation = R.string.copy_translation;
        public static final int im_return_card_title = R.string.im_return_card_title;
        public static final int messageActionLogisticInfo = R.string.message_action_logistic_info;
        public static final int operationFailed = R.string.operation_failed;
        public static final int operationSucceeded = R.string.operation_succeeded;
        public static final int product_card_sold_num = R.string.product_card_sold_num;
        public static final int product_detail_card_title = R.string.product_detail_card_title;
        public static final int quantityPlural = R.string.quantity_plural;
        public static final int quantitySingle = R.string.quantity_single;
        public static final int reasonRequired = R.string.reason_required;
        public static final int requestFailed = R.string.request_failed;
        /**
         * Both quantity forms are plain string resources rather than an Android plurals resource,
         * so the code that reads them has to choose between the single and multi forms itself.
         */
        public static final int return_card_item_multi_quantity = R.string.return_card_item_multi_quantity;
        public static final int return_card_item_quantity = R.string.return_card_item_quantity;
        public static final int some_wrong_try_again_common = R.string.some_wrong_try_again_common;
        public static final int updateSucceeded = R.string.update_succeeded;
        public static final int order_buy_num_plural = R.string.order_buy_num_plural;
        public static final int order_buy_num_single = R.string.order_buy_num_single;
        public static final int product_sell_num = R.string.product_sell_num;
    }

    /**
     * Color, Colors, ChatColorRes and the lowercase color holder further down are four distinct
     * nested classes. Java names are case-sensitive, so Color and color do not clash, and each
     * must be referenced by its exact spelling.
     */
    public static final class Color {
        public static final int LINK = R.color.link;
        public static final int TINT_ACTIVE = R.color.tint_active;
        public static final int TINT_INACTIVE = R.color.tint_inactive;
    }

    public static final class Colors {
        public static final int chipBackgroundColor = R.color.chip_background_color;
        public static final int chipTextColor = R.color.chip_text_color;
        public static final int emojiPressedBackground = R.color.emoji_pressed_background;
        public static final int inputBoxBackground = R.color.input_box_background;
        public static final int keywordColor = R.color.keyword_color;
        public static final int richAreaBackground = R.color.rich_area_background;
    }

    /**
     * Id, Ids and the lowercase id holder are separate classes; Id.loadmoreCellTag and
     * id.loadmore_cell_tag copy the same view id.
     */
    public static final class Id {
        public static final int QUESTION_TEXT = R.id.question_text;
        public static final int loadmoreCellTag = R.id.loadmore_cell_tag;
    }

    public static final class Ids {
        /**
         * chatKeyboardSlot and keyboardSlot are two different ids, not two spellings of one.
         */
        public static final int chatKeyboardSlot = R.id.chat_keyboard_slot;
        public static final int keyboardSlot = R.id.keyboard_slot;
        public static final int messageListContent = R.id.message_list_content;
        public static final int navBarContent = R.id.nav_bar_content;
        public static final int richAreaContent = R.id.rich_area_content;
    }

    /**
     * Holds only chatIcon, which is the same drawable as ChatIntegerRes.chatIcon.
     */
    public static final class IntegerResources {
        public static final int chatIcon = R.drawable.chat_nav_icon;
    }

    /**
     * Layout holds the emoticon list and question layouts, and the lowercase layout holder further
     * down holds the chat tools and keyboard layouts; no layout appears in both.
     */
    public static final class Layout {
        public static final int EMOTICONS_LIST = R.layout.emoticons_list;
        public static final int QUESTION = R.layout.question;
    }
    /**
     * A top-level field declared after the nested holders; it copies the same drawable as
     * ChatIntegerRes.chat_video_risk_cover.
     */
    public static final int riskCover = R.drawable.chat_video_risk_cover;

    // The chat screens also read this holder the way they read R: by type, then by name. The
    // keyboard's first version reads some names in a short form (ev, fM, ...); each is the view or
    // text that its field names, the same one that the second version reads in full.
    public static final class attr {
        /**
         * Theme attribute ids from R.attr. These name attributes, not values, so each one has to
         * be resolved against a theme before its color or drawable can be used.
         */
        public static final int keywordHighlight = R.attr.keyword_highlight;
        public static final int prefixBackground = R.attr.prefix_background;
        public static final int prefixText = R.attr.prefix_text;
        public static final int send_icon_color = R.attr.send_icon_color;
    }

    public static final class color {
        public static final int b = R.attr.send_icon_color;
        public static final int emoji_background = R.color.emoji_background;
        /**
         * rich_area_shape_color copies R.color.rich_area_background, the same color as
         * Colors.richAreaBackground, not a resource with its own name.
         */
        public static final int rich_area_shape_color = R.color.rich_area_background;
        public static final int shape_background = R.color.shape_background;
    }

    /**
     * Each short-named field at the end copies an id that also has a full-named field in this
     * holder, except ae, ao and cg, whose ids appear here only under those short names.
     */
    public static final class id {
        public static final int assign_button_container = R.id.assign_button_container;
        public static final int assign_me_btn = R.id.assign_me_btn;
        public static final int assign_other_btn = R.id.assign_other_btn;
        /**
         * bottomPannel and inputBox have names unlike their ids (chat_bottom_pannel_container and
         * chat_input_container), so search by the R name when tracing these views.
         */
        public static final int bottomPannel = R.id.chat_bottom_pannel_container;
        /**
         * The chat_tool_ fields and the plain tool_ fields copy the same three ids; tool_name and
         * chat_tool_text both read R.id.tool_text.
         */
        public static final int chat_tool_badge = R.id.tool_badge;
        public static final int chat_tool_icon = R.id.tool_icon;
        public static final int chat_tool_text = R.id.tool_text;
        public static final int conversation_list_tip_slot = R.id.conversation_list_tip_slot;
        public static final int conversation_list_toolbar_slot = R.id.conversation_list_toolbar_slot;
        public static final int emoticons_icon = R.id.emoticons_icon;
        public static final int input = R.id.input;
        public static final int inputBox = R.id.chat_input_container;
        public static final int loadmore_cell_tag = R.id.loadmore_cell_tag;
        public static final int main_input_layout = R.id.main_input_layout;
        public static final int placeholder_layout = R.id.placeholder_layout;
        public static final int quick_reply_icon = R.id.quick_reply_icon;
        public static final int recommend_list = R.id.recommend_list;
        public static final int send_icon = R.id.send_icon;
        public static final int soft_input_layout = R.id.soft_input_layout;
        public static final int status_text = R.id.status_text;
        public static final int tool_badge = R.id.tool_badge;
        public static final int tool_icon = R.id.tool_icon;
        public static final int tool_name = R.id.tool_text;
        public static final int toolbar_icon = R.id.toolbar_icon;
        public static final int ae = R.id.input_panel;
        public static final int af = R.id.soft_input_layout;
        public static final int ao = R.id.recommend_panel;
        public static final int br = R.id.emoticons_icon;
        public static final int ce = R.id.input;
        public static final int cg = R.id.hint_text;
        public static final int dF = R.id.quick_reply_icon;
        public static final int dY = R.id.recommend_list;
        public static final int ev = R.id.send_icon;
        public static final int fM = R.id.toolbar_icon;
        public static final int k = R.id.assign_button_container;
        public static final int m = R.id.assign_me_btn;
        public static final int n = R.id.assign_other_btn;
    }

    /**
     * chat_tool_item and item_chat_tool both copy R.layout.chat_tools_item, chat_tools_panel and
     * fragment_chat_tools both copy chat_tools_panel, and keyboard copies chat_keyboard.
     */
    public static final class layout {
        public static final int chat_tool_item = R.layout.chat_tools_item;
        public static final int chat_tools_panel = R.layout.chat_tools_panel;
        public static final int fragment_chat_tools = R.layout.chat_tools_panel;
        public static final int item_chat_tool = R.layout.chat_tools_item;
        public static final int keyboard = R.layout.chat_keyboard;
    }

    /**
     * bi and bj copy the same two strings as the full-named fields: bi the assign_others text and
     * bj the assign_me text.
     */
    public static final class string {
        public static final int assign_me_text = R.string.assign_me_text;
        public static final int assign_others_text = R.string.assign_others_text;
        public static final int bi = R.string.assign_others_text;
        public static final int bj = R.string.assign_me_text;
    }
}
