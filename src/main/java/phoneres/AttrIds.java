package phoneres;

/** The resources that the callers read under this name, each the R value it names. */
public final class AttrIds {
    public static final int phoneInputEditTextStyle = R.attr.phone_input_edit_text_style;
}
