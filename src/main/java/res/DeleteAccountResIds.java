package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class DeleteAccountResIds {
    public static final int accountContainer = R.id.account_container;
    public static final int accountField = R.id.account_field;
    public static final int button = R.id.button;
    public static final int closeReasonField = R.id.field;
    public static final int confirmationContainer = R.id.confirmation_container;
    public static final int container = R.id.container;
    public static final int divider = R.id.divider;
    public static final int emailInput = R.id.email_input;
    public static final int emailSendButton = R.id.email_send_button;
    public static final int firstTip = R.id.first_tip;
    public static final int messageContainer = R.id.message_container;
    public static final int navBar = R.id.nav_bar;
    public static final int passwordInputContainer = R.id.password_input_container;
    public static final int secondTip = R.id.second_tip;
    public static final int servicesButton = R.id.button;
    public static final int servicesContainer = R.id.services_container;
    public static final int shopInfoContainer = R.id.shop_info_container;
    public static final int smsInput = R.id.sms_input;
    public static final int smsSendButton = R.id.sms_send_button;
    public static final int stepper = R.id.stepper;
    public static final int text = R.id.text_view;
    public static final int thirdTip = R.id.third_tip;
    public static final int tipContent = R.id.tip;
    public static final int tipsBar = R.id.tips_bar;
    public static final int urlButton = R.id.url_button;
}
