/*
 * Holds text for expand and collapse, copy and save notices, password tips, the TOTP QR screen and
 * upload progress under the names the callers read. Each field copies one R.string value.
 */
package res;

/** The strings that the callers read under this name, each the R value it names. */
public final class Strings {
    public static final int collapseText = R.string.collapse_text;
    public static final int copiedToast = R.string.copied_toast;
    public static final int emptyResponse = R.string.empty_response;
    public static final int expandText = R.string.expand_text;
    public static final int password_special_chars_tip = R.string.password_special_chars_tip;
    public static final int password_special_chars_title = R.string.password_special_chars_title;
    public static final int savedText = R.string.saved_text;
    public static final int setTotpQrBottomText = R.string.set_totp_qr_bottom_text;
    public static final int setTotpQrFooterText = R.string.set_totp_qr_footer_text;
    public static final int uploadingFormat = R.string.uploading_format;

    /**
     * The private constructor leaves no way to make an instance, so the class only serves its
     * static fields.
     */
    private Strings() {
    }
}
