/*
 * Gathers the module's resource ids into nested holder classes, each field copying one R value, so
 * callers look ids up by the holder's name instead of through R. Holders are grouped by resource
 * kind, and some kinds appear under several holders whose names differ only in case or plural:
 * Color, Colors and color; Drawable, Drawables, drawable and Icons; Strings and string. A field
 * name need not match its resource name, and several fields can share one id. A change to a
 * resource therefore means checking every field that copies it.
 */
package com.bytedance.i18n.magellan.business.link_account.impl;

/** The resources that the callers read under this name, each the R value it names. */
public final class LinkAccountResources {
    /**
     * Theme attributes for the account status tags (linked, pending, suspended, waiting) and the
     * tips text; as R.attr ids they must be resolved against a theme, not read as colors directly.
     */
    public static final class Attrs {
        public static final int linked_tag_background = R.attr.linked_tag_background;
        public static final int linked_tag_text = R.attr.linked_tag_text;
        public static final int pending_tag_background = R.attr.pending_tag_background;
        public static final int pending_tag_text = R.attr.pending_tag_text;
        public static final int suspended_tag_background = R.attr.suspended_tag_background;
        public static final int suspended_tag_text = R.attr.suspended_tag_text;
        public static final int tips_text_color = R.attr.tips_text_color;
        public static final int waiting_tag_background = R.attr.waiting_tag_background;
        public static final int waiting_tag_text = R.attr.waiting_tag_text;
    }

    /**
     * Color ids kept under their resource names; the lower-case color holder further down holds a
     * different set, so a color must be looked for in both.
     */
    public static final class Color {
        public static final int text_disabled = R.color.text_disabled;
        public static final int text_primary = R.color.text_primary;
        public static final int tip_text = R.color.tip_text;
    }

    /**
     * Camel-case field name for the snake-case resource: checkResultText is
     * R.color.check_result_text.
     */
    public static final class Colors {
        public static final int checkResultText = R.color.check_result_text;
    }

    /**
     * Drawables under their resource names, among them the normal and error backgrounds of the
     * username spinner.
     */
    public static final class Drawable {
        public static final int tip_dot = R.drawable.tip_dot;
        public static final int user_name_spinner_error = R.drawable.user_name_spinner_error;
        public static final int user_name_spinner_normal = R.drawable.user_name_spinner_normal;
    }

    /**
     * Mixes camel-case names (checkFailed for check_failed) with names as they stand; ic_close
     * here is the same id as drawable.ic_close below.
     */
    public static final class Drawables {
        public static final int checkFailed = R.drawable.check_failed;
        public static final int checkPassed = R.drawable.check_passed;
        public static final int ic_close = R.drawable.ic_close;
        public static final int item_background = R.drawable.item_background;
        public static final int item_background_alt = R.drawable.item_background_alt;
        public static final int mux_icon_fixed = R.drawable.mux_icon_fixed;
        public static final int mux_icon_scalable = R.drawable.mux_icon_scalable;
        public static final int radio_row_selected_bg = R.drawable.radio_row_selected_bg;
        public static final int radio_row_unselected_bg = R.drawable.radio_row_unselected_bg;
    }

    /**
     * Icon ids that live in R.drawable, not in a resource type of their own.
     */
    public static final class Icons {
        public static final int back = R.drawable.back;
        public static final int help = R.drawable.help;
    }

    /**
     * Several fields here point at one id: item_title_text, new_account_title_text and
     * tiktok_title_text are all R.id.title_text; account_list and new_account_list are the same;
     * result_action_button and tiktok_action_button are both R.id.action_button. Views in
     * different layouts can share an id, so which view a lookup finds depends on the layout that
     * was inflated.
     */
    public static final class Id {
        public static final int account_list = R.id.account_list;
        public static final int back_icon = R.id.back_icon;
        public static final int end_icon_view = R.id.end_icon_view;
        public static final int first_role_view = R.id.first_role_view;
        /**
         * fragmentContainer is the camel-case copy of R.id.fragment_container.
         */
        public static final int fragmentContainer = R.id.fragment_container;
        public static final int icon_view = R.id.icon_view;
        public static final int input_edit = R.id.input_edit;
        /**
         * Prefixed with item_ while the resource is plain content_layout.
         */
        public static final int item_content_layout = R.id.content_layout;
        public static final int item_subtitle_text = R.id.subtitle_text;
        public static final int item_title_text = R.id.title_text;
        public static final int message_text = R.id.message_text;
        public static final int nav_bar = R.id.nav_bar;
        public static final int new_account_list = R.id.account_list;
        public static final int new_account_title_text = R.id.title_text;
        public static final int placeholder_view = R.id.placeholder_view;
        public static final int result_action_button = R.id.action_button;
        public static final int role_group = R.id.role_group;
        public static final int second_container = R.id.second_container;
        public static final int second_role_view = R.id.second_role_view;
        public static final int submit_button = R.id.submit_button;
        public static final int tag = R.id.tag;
        public static final int tiktok_action_button = R.id.action_button;
        public static final int tiktok_title_text = R.id.title_text;
    }

    /**
     * An R.integer id; the interval itself is read from resources, not held here.
     */
    public static final class Integers {
        public static final int dialog_button_click_interval = R.integer.dialog_button_click_interval;
    }

    /**
     * Some fields are camel case (informationCheckSheet for information_check_sheet,
     * radioButtonLayout, usernameSelectSheet) and others keep the resource name, _old suffix
     * included.
     */
    public static final class Layout {
        public static final int informationCheckSheet = R.layout.information_check_sheet;
        public static final int link_account_content_item_old = R.layout.link_account_content_item_old;
        public static final int link_account_link_established_account_sheet = R.layout.link_account_link_established_account_sheet;
        public static final int link_account_result_layout_old = R.layout.link_account_result_layout_old;
        public static final int radioButtonLayout = R.layout.radio_button_layout;
        public static final int usernameSelectSheet = R.layout.username_select_sheet;
    }

    /**
     * String ids where camel-case fields such as linkEstablish1 map to snake-case resources such
     * as link_establish1. common_tips also appears in the lower-case string holder, with the same
     * id.
     */
    public static final class Strings {
        public static final int cancel_common = R.string.cancel_common;
        public static final int common_dialog_btn_got_it = R.string.common_dialog_btn_got_it;
        public static final int common_tips = R.string.common_tips;
        public static final int copied_text_toast = R.string.copied_text_toast;
        public static final int gne_check_dialog_title = R.string.gne_check_dialog_title;
        public static final int linkEstablish1 = R.string.link_establish1;
        public static final int linkEstablish18 = R.string.link_establish18;
        public static final int linkEstablish23 = R.string.link_establish23;
        public static final int link_established_sheet_title = R.string.link_established_sheet_title;
        public static final int newAccountPageTitle = R.string.new_account_page_title;
        public static final int protocolAgreement = R.string.protocol_agreement;
        public static final int seller_center_continue_common = R.string.seller_center_continue_common;
        public static final int shopNameRelationshipTip = R.string.shop_name_relationship_tip;
        public static final int tag_linked = R.string.tag_linked;
        public static final int tag_pending = R.string.tag_pending;
        public static final int tag_suspended = R.string.tag_suspended;
        public static final int tag_waiting_verified = R.string.tag_waiting_verified;
        public static final int termsOfService = R.string.terms_of_service;
        public static final int tiktokAccountPageTitle = R.string.tiktok_account_page_title;
        public static final int toast_min_time_limit = R.string.toast_min_time_limit;
        public static final int tt_account_action_unlink = R.string.tt_account_action_unlink;
        public static final int viewDetails = R.string.view_details;
        public static final int waiting_verified_retry_tip = R.string.waiting_verified_retry_tip;
        public static final int waiting_verified_tip = R.string.waiting_verified_tip;
    }

    /**
     * A second colors holder, told apart from Color above by case only; its ids do not overlap
     * with Color's.
     */
    public static final class color {
        public static final int error_tips = R.color.error_tips;
        public static final int link = R.color.link;
        public static final int pending_reason_text = R.color.pending_reason_text;
        public static final int rich_text_default = R.color.rich_text_default;
        public static final int text_default = R.color.text_default;
    }

    /**
     * A third drawables holder beside Drawable and Drawables; ic_close repeats Drawables.ic_close,
     * and checked_bg and not_checked_bg form a pair, as do the normal and highlighted
     * verify-result backgrounds.
     */
    public static final class drawable {
        public static final int bg_verify_result_highlighted = R.drawable.bg_verify_result_highlighted;
        public static final int bg_verify_result_normal = R.drawable.bg_verify_result_normal;
        public static final int checked_bg = R.drawable.checked_bg;
        public static final int ic_check_failed = R.drawable.ic_check_failed;
        public static final int ic_check_passed = R.drawable.ic_check_passed;
        public static final int ic_close = R.drawable.ic_close;
        public static final int ic_nav_back = R.drawable.ic_nav_back;
        public static final int icon_small = R.drawable.icon_small;
        public static final int large_icon = R.drawable.large_icon;
        public static final int not_checked_bg = R.drawable.not_checked_bg;
        public static final int validate_icon_error = R.drawable.validate_icon_error;
        public static final int validate_icon_good = R.drawable.validate_icon_good;
    }

    /**
     * A second strings holder beside Strings, mostly toasts and tips. It has camel-case names for
     * the unlink toasts (accountUnlinkFailToast for account_unlink_fail_toast) next to plain
     * unlink_fail_toast and unlink_success_toast, which are other resources.
     */
    public static final class string {
        public static final int accountUnlinkFailToast = R.string.account_unlink_fail_toast;
        public static final int accountUnlinkSuccessToast = R.string.account_unlink_success_toast;
        public static final int account_link_popup_title_app = R.string.account_link_popup_title_app;
        public static final int agreement_link = R.string.agreement_link;
        public static final int agreement_sign_tip_app = R.string.agreement_sign_tip_app;
        public static final int common_btn_view_details = R.string.common_btn_view_details;
        public static final int common_tips = R.string.common_tips;
        public static final int copy_username_success = R.string.copy_username_success;
        public static final int link_account_request_failed = R.string.link_account_request_failed;
        public static final int name_change_success_toast = R.string.name_change_success_toast;
        public static final int name_error_tip = R.string.name_error_tip;
        public static final int popup_shopname_empty_tip = R.string.popup_shopname_empty_tip;
        public static final int setting_undefined = R.string.setting_undefined;
        public static final int shop_name_required = R.string.shop_name_required;
        public static final int unlink_fail_toast = R.string.unlink_fail_toast;
        public static final int unlink_success_toast = R.string.unlink_success_toast;
        public static final int upgrade_success_toast = R.string.upgrade_success_toast;
    }
}
