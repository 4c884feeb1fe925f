package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class StringRes2 {
    public static final int createTicket = R.string.create_ticket;
    public static final int notFoundPrefix = R.string.not_found_prefix;
}
