package uires;

/** The resources that the callers read under this name, each the R value it names. */
public final class SellOnTtStrings {
    public static final int affiliateTitle = R.string.affiliate_title;
    public static final int liveTitle = R.string.live_title;
    public static final int videoTitle = R.string.video_title;
}
