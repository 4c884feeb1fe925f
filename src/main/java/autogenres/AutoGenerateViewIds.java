package autogenres;

/** The resources that the callers read under this name, each the R value it names. */
public final class AutoGenerateViewIds {
    public static final int expandableContainer = R.id.container;
    public static final int expandableIcon = R.id.icon;
    public static final int expandableSubtitle = R.id.subtitle;
    public static final int expandableTitle = R.id.title;
    public static final int goodsImage = R.id.image;
    public static final int goodsPrice = R.id.price;
    public static final int goodsSubtitle = R.id.subtitle;
    public static final int goodsTitle = R.id.title;
    public static final int loadingButton = R.id.button;
    public static final int loadingMessage = R.id.message;
    public static final int loadingSpinner = R.id.spinner;
    public static final int loadingSubtitle = R.id.subtitle;
    public static final int previewList = R.id.list;
    public static final int previewLoadingView = R.id.loading_view;
    public static final int previewNavBar = R.id.nav_bar;
    public static final int videoCover = R.id.cover;
    public static final int videoDuration = R.id.duration;
    public static final int videoTitle = R.id.title;
}
