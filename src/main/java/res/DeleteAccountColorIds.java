package res;

/** The account-deletion status colours that the deletion steps read under this name, each the R value it names. */
public final class DeleteAccountColorIds {
    public static final int account_delete_status_unhandled_text_color = R.color.account_delete_status_unhandled_text_color;
    public static final int account_delete_status_unhandled_bg_color = R.color.account_delete_status_unhandled_bg_color;
    public static final int account_delete_status_processing_text_color = R.color.account_delete_status_processing_text_color;
    public static final int account_delete_status_processing_bg_color = R.color.account_delete_status_processing_bg_color;
    public static final int account_delete_status_completed_text_color = R.color.account_delete_status_completed_text_color;
    public static final int account_delete_status_completed_bg_color = R.color.account_delete_status_completed_bg_color;

    private DeleteAccountColorIds() {
    }
}
