package muxres;

/** The resources that the callers read under this name, each the R value it names. */
public final class MuxStyles {
    public static final int defaultFieldStyle = R.attr.muxEditTextFieldStyle;
}
