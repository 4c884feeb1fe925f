package deleteaccountresources;

/** The resources that the callers read under this name, each the R value it names. */
public final class DeleteAccountResIds {
    public static final int actionButton = R.id.action_button;
    public static final int agreementContent = R.id.content_layout;
    public static final int cellSubtitle = R.id.subtitle_text;
    public static final int cellTitle = R.id.title_text;
    public static final int checkContainer = R.id.container;
    public static final int checkContent = R.id.content_layout;
    public static final int confirmButton = R.id.confirm_button;
    public static final int divider = R.id.divider;
    public static final int doneButton = R.id.done_button;
    public static final int finishFooter = R.id.footer_text;
    public static final int finishIcon = R.id.icon_image;
    public static final int finishMessage = R.id.message_text;
    public static final int finishTitle = R.id.title_text;
    public static final int hintText = R.id.hint_text;
    public static final int navBar = R.id.nav_bar;
    public static final int primaryButton = R.id.next_button;
    public static final int secondaryButton = R.id.back_button;
    public static final int stepper = R.id.stepper;
    public static final int tag = R.id.tag;
    public static final int tipsBar = R.id.tips_bar;
}
