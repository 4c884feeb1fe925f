package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class StringRes {
    public static final int ADDRESS_SUBMIT_FAIL_ERROR = R.string.address_submit_fail_error;
    public static final int btn_cancel = R.string.btn_cancel;
    public static final int btn_got_it = R.string.btn_got_it;
    public static final int cancelButton = R.string.cancel_button;
    public static final int changeRegionConfirm = R.string.change_region_confirm;
    public static final int changeRegionMessage = R.string.change_region_message;
    public static final int changeRegionTitle = R.string.change_region_title;
    public static final int continueButton = R.string.continue_button;
    public static final int copied = R.string.copied;
    public static final int emptyProvidersText = R.string.empty_providers_text;
    public static final int holiday_mode_fbt_guide_description = R.string.holiday_mode_fbt_guide_description;
    public static final int holiday_mode_fbt_guide_title = R.string.holiday_mode_fbt_guide_title;
    public static final int holiday_mode_off = R.string.holiday_mode_off;
    public static final int holiday_mode_on = R.string.holiday_mode_on;
    public static final int holiday_mode_turn_off = R.string.holiday_mode_turn_off;
    public static final int holiday_mode_turn_off_cancel = R.string.holiday_mode_turn_off_cancel;
    public static final int holiday_mode_turn_off_popup_description = R.string.holiday_mode_turn_off_popup_description;
    public static final int holiday_mode_turn_off_popup_title = R.string.holiday_mode_turn_off_popup_title;
    public static final int infoContentRes = R.string.info_content_res;
    public static final int infoTitleRes = R.string.info_title_res;
    public static final int launch_first_settings_tips = R.string.launch_first_settings_tips;
    public static final int noticeContentRes = R.string.notice_content_res;
    public static final int noticeTitleRes = R.string.notice_title_res;
    public static final int notificationPageTitle = R.string.notification_page_title;
    public static final int notificationTipButton = R.string.notification_tip_button;
    public static final int notificationTipText = R.string.notification_tip_text;
    public static final int selectRegionTitle = R.string.select_region_title;
    public static final int shopDeactivated = R.string.shop_deactivated;
    public static final int shopWithdraw = R.string.shop_withdraw;
    public static final int showLessText = R.string.show_less_text;
    public static final int showMoreText = R.string.show_more_text;
    public static final int submitConfirmMessage = R.string.submit_confirm_message;
    public static final int submitConfirmTitle = R.string.submit_confirm_title;
    public static final int title_holiday_mode = R.string.title_holiday_mode;
    public static final int toast_add_warehouse = R.string.toast_add_warehouse;
    public static final int unlinkCancel = R.string.unlink_cancel;
    public static final int unlinkCheckContent = R.string.unlink_check_content;
    public static final int unlinkConfirm = R.string.unlink_confirm;
}
