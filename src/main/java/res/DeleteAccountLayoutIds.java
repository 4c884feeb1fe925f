package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class DeleteAccountLayoutIds {
    public static final int accountDeleteStepTips1 = R.layout.account_delete_step_tips1;
    public static final int accountDeleteStepTips2 = R.layout.account_delete_step_tips2;
    public static final int accountDeleteStepVerify = R.layout.account_delete_step_verify;
}
