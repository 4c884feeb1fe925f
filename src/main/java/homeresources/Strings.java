package homeresources;

/** The resources that the callers read under this name, each the R value it names. */
public final class Strings {
    public static final int addAddressCancel = R.string.add_address_cancel;
    public static final int addAddressConfirm = R.string.add_address_confirm;
    public static final int addAddressTitle = R.string.add_address_title;
}
