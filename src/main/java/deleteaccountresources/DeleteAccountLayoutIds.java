package deleteaccountresources;

/** The resources that the callers read under this name, each the R value it names. */
public final class DeleteAccountLayoutIds {
    public static final int accountDeleteFinishPage = R.layout.account_delete_finish_page;
    public static final int accountDeleteSignAgreement = R.layout.account_delete_sign_agreement;
    public static final int accountDeleteStepCheck = R.layout.account_delete_step_check;
}
