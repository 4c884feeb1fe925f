package deleteaccountres;

/** The resources that the callers read under this name, each the R value it names. */
public final class DeleteAccountLayoutIds {
    public static final int accountDeleteWithdrawReasonSheet = R.layout.account_delete_withdraw_reason_sheet;
}
