package theme;

/** The resources that the callers read under this name, each the R value it names. */
public final class StringRes {
    public static final int seller_account_center_cb_shop_type_multi = R.string.seller_account_center_cb_shop_type_multi;
    public static final int seller_account_center_cb_shop_type_single = R.string.seller_account_center_cb_shop_type_single;
    public static final int seller_base_operation_failed_toast = R.string.seller_base_operation_failed_toast;
    public static final int seller_bz_ads_card_id_toast = R.string.seller_bz_ads_card_id_toast;
    public static final int seller_bz_me_shop_info_reject = R.string.seller_bz_me_shop_info_reject;
    public static final int seller_bz_me_shop_info_verify = R.string.seller_bz_me_shop_info_verify;
    public static final int seller_bz_me_shop_info_verify_no = R.string.seller_bz_me_shop_info_verify_no;
    public static final int seller_bz_me_shop_info_verishop_status_0 = R.string.seller_bz_me_shop_info_verishop_status_0;
    public static final int seller_bz_me_shop_name_reject_link = R.string.seller_bz_me_shop_name_reject_link;
    public static final int seller_bz_me_shop_name_submitted = R.string.seller_bz_me_shop_name_submitted;
    public static final int seller_bz_me_shop_name_tips = R.string.seller_bz_me_shop_name_tips;
    public static final int seller_bz_me_shop_name_title = R.string.seller_bz_me_shop_name_title;
    public static final int seller_bz_me_shop_status_01 = R.string.seller_bz_me_shop_status_01;
    public static final int seller_bz_me_shop_status_03 = R.string.seller_bz_me_shop_status_03;
    public static final int seller_bz_noset_cb = R.string.seller_bz_noset_cb;
    public static final int seller_bz_set_cb = R.string.seller_bz_set_cb;
    public static final int seller_bz_vf_btn_change_file = R.string.seller_bz_vf_btn_change_file;
    public static final int seller_bz_vf_fail = R.string.seller_bz_vf_fail;
    public static final int seller_me_shop = R.string.seller_me_shop;
    public static final int shop_name_official_flagship_content = R.string.shop_name_official_flagship_content;
    public static final int shop_name_unmodifiable_confirm = R.string.shop_name_unmodifiable_confirm;
    public static final int shop_name_unmodifiable_title = R.string.shop_name_unmodifiable_title;
    public static final int storage_permission_confirm = R.string.storage_permission_confirm;
    public static final int storage_permission_content = R.string.storage_permission_content;
    public static final int storage_permission_title = R.string.storage_permission_title;
}
