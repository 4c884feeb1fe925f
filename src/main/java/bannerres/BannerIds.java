package bannerres;

/** The resources that the callers read under this name, each the R value it names. */
public final class BannerIds {
    public static final int container = R.id.container;
}
