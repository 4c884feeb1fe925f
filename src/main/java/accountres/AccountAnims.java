package accountres;

/** The page transitions that the account pages read under this name, each the R value it names. */
public final class AccountAnims {
    public static final int openEnter = R.anim.open_enter;
    public static final int openExit = R.anim.open_exit;
    public static final int backEnter = R.anim.back_enter;
    public static final int backExit = R.anim.back_exit;

    private AccountAnims() {
    }
}
