package app.ids;

/** The resources that the callers read under this name, each the R value it names. */
public final class IconResources {
    public static final int aboutIcon = R.drawable.about_icon;
    public static final int addressCardBackground = R.drawable.address_card_background;
    public static final int back = R.drawable.back;
    public static final int backIcon = R.drawable.back_icon;
    public static final int cardBackground = R.drawable.card_background;
    public static final int checked = R.drawable.checked;
    public static final int close = R.drawable.close;
    public static final int closeIcon = R.drawable.close_icon;
    public static final int emptyStateIcon = R.drawable.empty_state_icon;
    public static final int errorStateIcon = R.drawable.error_state_icon;
    public static final int helpIcon = R.drawable.help_icon;
    public static final int illustrator_competence = R.drawable.illustrator_competence;
    public static final int illustrator_content = R.drawable.illustrator_content;
    public static final int illustrator_lost = R.drawable.illustrator_lost;
    public static final int illustrator_message = R.drawable.illustrator_message;
    public static final int illustrator_network = R.drawable.illustrator_network;
    public static final int illustrator_order = R.drawable.illustrator_order;
    public static final int illustrator_payment = R.drawable.illustrator_payment;
    public static final int illustrator_product = R.drawable.illustrator_product;
    public static final int illustrator_search = R.drawable.illustrator_search;
    public static final int illustrator_service = R.drawable.illustrator_service;
    public static final int illustrator_transportation = R.drawable.illustrator_transportation;
    public static final int illustrator_upgrade = R.drawable.illustrator_upgrade;
    public static final int moreTabIcon = R.drawable.more_tab_icon;
    public static final int moreTabIconSelected = R.drawable.more_tab_icon_selected;
    public static final int mux_icon_arrow_left = R.drawable.mux_icon_arrow_left;
    public static final int navBack = R.drawable.nav_back;
    public static final int navIcon = R.drawable.nav_icon;
    public static final int noticeIcon = R.drawable.notice_icon;
    public static final int radioChecked = R.drawable.radio_checked;
    public static final int radioUnchecked = R.drawable.radio_unchecked;
    public static final int riskTitle = R.drawable.risk_title;
    public static final int separator = R.drawable.separator;
    public static final int settingsTabIcon = R.drawable.settings_tab_icon;
    public static final int settingsTabIconSelected = R.drawable.settings_tab_icon_selected;
    public static final int unchecked = R.drawable.unchecked;
    public static final int upgradeCover = R.drawable.upgrade_cover;
}
