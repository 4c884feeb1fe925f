/*
 * Holds strings for expand and collapse, month names, date-range checks and a send-code button
 * under the names the callers read. Each field copies one R.string value, and one resource appears
 * under two names.
 */
package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class MuxStringIds {
    public static final int collapse = R.string.collapse;
    public static final int dateRangeInvalid = R.string.date_range_invalid;
    public static final int expand = R.string.expand;
    /**
     * Listed in text order (1, 10, 11, 12, 2 and so on), so a caller mapping month number n to its
     * name must pick monthName followed by n, not the field's position here.
     */
    public static final int monthName1 = R.string.month_name1;
    public static final int monthName10 = R.string.month_name10;
    public static final int monthName11 = R.string.month_name11;
    public static final int monthName12 = R.string.month_name12;
    public static final int monthName2 = R.string.month_name2;
    public static final int monthName3 = R.string.month_name3;
    public static final int monthName4 = R.string.month_name4;
    public static final int monthName5 = R.string.month_name5;
    public static final int monthName6 = R.string.month_name6;
    public static final int monthName7 = R.string.month_name7;
    public static final int monthName8 = R.string.month_name8;
    public static final int monthName9 = R.string.month_name9;
    public static final int sendCode = R.string.send_code;
    /**
     * sendCodeCountdown and sendCodeCountDown differ only in the case of one letter and both hold
     * R.string.send_code_count_down, so either spelling gives the same id.
     */
    public static final int sendCodeCountdown = R.string.send_code_count_down;
    public static final int sendCodeCountDown = R.string.send_code_count_down;
    public static final int sendCodeResend = R.string.send_code_resend;
}
