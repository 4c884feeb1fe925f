/*
 * Holds the layout resources for the account-deletion flow under the names its screens read: tips,
 * check, verify with its services, shop info and close-reason parts, the agreement, the
 * withdraw-reason sheet and the finish page. Each field copies one R.layout value and does nothing
 * more.
 */
package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class DeleteAccountLayoutIds {
    /**
     * The one upper-case name here, and it does not echo its layout's name, so look for
     * account_delete_step_verify_close_reason when tracing where this layout is used.
     */
    public static final int REASON_CLOSE_LAYOUT = R.layout.account_delete_step_verify_close_reason;
    public static final int accountDeleteFinishPage = R.layout.account_delete_finish_page;
    public static final int accountDeleteSignAgreement = R.layout.account_delete_sign_agreement;
    public static final int accountDeleteStepCheck = R.layout.account_delete_step_check;
    public static final int accountDeleteStepTips1 = R.layout.account_delete_step_tips1;
    public static final int accountDeleteStepTips2 = R.layout.account_delete_step_tips2;
    public static final int accountDeleteStepVerify = R.layout.account_delete_step_verify;
    public static final int accountDeleteWithdrawReasonSheet = R.layout.account_delete_withdraw_reason_sheet;
    /**
     * Spelled exactly as the layout resource is named; keep the two names in step if either
     * changes.
     */
    public static final int account_delete_critail_cell = R.layout.account_delete_critail_cell;
    public static final int account_delete_step_verify_services = R.layout.account_delete_step_verify_services;
    public static final int account_delete_step_verify_shop_info = R.layout.account_delete_step_verify_shop_info;
}
