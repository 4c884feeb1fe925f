package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class RegionErrorStrings {
    public static final int noticeDe = R.string.notice_de;
    public static final int noticeEs = R.string.notice_es;
    public static final int noticeFr = R.string.notice_fr;
    public static final int noticeIe = R.string.notice_ie;
    public static final int noticeIt = R.string.notice_it;
    public static final int regionInactive = R.string.region_inactive;
    public static final int shopDeactivated = R.string.shop_deactivated;
    public static final int shopWithdraw = R.string.shop_withdraw;
}
