/*
 * Maps the account flow's constant names to string resource ids, so callers pass these ints to
 * whatever resolves string ids. Each field is a plain int holding one R.string value, and nothing
 * in the type tells a string id apart from any other resource id.
 */
package resources;

/** The resources that the callers read under this name, each the R value it names. */
public final class AccountStrings {
    /**
     * A few fields keep the resource's snake_case name, as this one does, while most use a
     * camelCase alias. Callers depend on the field name, so renaming a field changes every caller,
     * not the resource it points at.
     */
    public static final int account_tiktok_login_title = R.string.account_tiktok_login_title;
    public static final int changePasswordTitle = R.string.change_password_title;
    public static final int addEmailOrPhoneSubtitle = R.string.add_email_or_phone_subtitle;
    public static final int addEmailOrPhoneTitle = R.string.add_email_or_phone_title;
    public static final int addPhoneForShopTitle = R.string.add_phone_for_shop_title;
    public static final int addPhoneSubtitle = R.string.add_phone_subtitle;
    public static final int addPhoneTitle = R.string.add_phone_title;
    public static final int changePhoneSubtitle = R.string.change_phone_subtitle;
    public static final int changePhoneTitle = R.string.change_phone_title;
    public static final int continueRegisterButton = R.string.continue_register_button;
    public static final int existingAccountMessage = R.string.existing_account_message;
    public static final int existingAccountTitle = R.string.existing_account_title;
    public static final int logInButton = R.string.log_in_button;
    /**
     * Changing the right-hand side swaps the text that every caller of this field gets, while the
     * field name stays valid either way.
     */
    public static final int missing_scene_toast = R.string.missing_scene_toast;
    public static final int overseaskit_general_success = R.string.overseaskit_general_success;
    public static final int passwordNotMatch = R.string.password_not_match;
    public static final int passwordResetSuccess = R.string.password_reset_success;
    public static final int resetPasswordSubtitle = R.string.reset_password_subtitle;
    public static final int resetPasswordTitle = R.string.reset_password_title;
    public static final int reset_pin_title = R.string.reset_pin_title;
    public static final int set_pin_title = R.string.set_pin_title;
    public static final int shopPhoneSubtitle = R.string.shop_phone_subtitle;
    public static final int skipButton = R.string.skip_button;
    public static final int ttAddInfoSubtitle = R.string.tt_add_info_subtitle;
    public static final int ttAddInfoTitle = R.string.tt_add_info_title;
    public static final int ttUseEmailButton = R.string.tt_use_email_button;
    public static final int useEmailButton = R.string.use_email_button;
}
