package muxres;

/** The resources that the callers read under this name, each the R value it names. */
public final class SuffixIcons {
    public static final int selectSuffix = R.layout.select_suffix_icon;
}
