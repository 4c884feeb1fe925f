package resources;

/** The resources that the callers read under this name, each the R value it names. */
public final class StringRes {
    public static final int cancel = R.string.cancel;
    public static final int common_submit = R.string.common_submit;
    public static final int edit_email_code_desc = R.string.edit_email_code_desc;
    public static final int edit_email_code_title = R.string.edit_email_code_title;
    public static final int email_notice_email_input_hint = R.string.email_notice_email_input_hint;
    public static final int exitTrialSuccessTitle = R.string.exit_trial_success_title;
    public static final int mobile_verify_code_title = R.string.mobile_verify_code_title;
    public static final int requestFailed = R.string.request_failed;
    public static final int sheetConfirm = R.string.sheet_confirm;
    public static final int turnOffConfirm = R.string.turn_off_confirm;
    public static final int turnOffMessage = R.string.turn_off_message;
    public static final int turnOffTitle = R.string.turn_off_title;
}
