package accountres;

/** The resources that the callers read under this name, each the R value it names. */
public final class AttrIds {
    public static final int emailPhoneEditTextStyle = R.attr.email_phone_edit_text_style;
}
