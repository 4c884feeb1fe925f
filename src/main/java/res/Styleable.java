/*
 * Pairs each custom view's styleable attribute array with the indices into it, under the names the
 * callers read. A view passes the array to obtainStyledAttributes and then reads each attribute
 * from the returned TypedArray at that attribute's index. An index only means something against
 * the array it belongs to, so the fields are grouped by view and each group keeps its array and
 * indices together.
 */
package res;

/** The styleable arrays and indices that the callers read under this name, each the R value it names. */
public final class Styleable {
    /**
     * For example, obtainStyledAttributes(attrs, MuxStateView) followed by
     * getString(MuxStateView_stateTitle) reads the stateTitle attribute; passing that index to a
     * TypedArray built from MuxTipsBar would read some other attribute.
     */
    public static final int[] MuxStateView = R.styleable.MuxStateView;
    public static final int MuxStateView_stateIcon = R.styleable.MuxStateView_stateIcon;
    public static final int MuxStateView_stateTitle = R.styleable.MuxStateView_stateTitle;
    public static final int MuxStateView_stateContent = R.styleable.MuxStateView_stateContent;
    public static final int MuxStateView_stateBtnText = R.styleable.MuxStateView_stateBtnText;
    public static final int MuxStateView_stateBtnType = R.styleable.MuxStateView_stateBtnType;
    public static final int MuxStateView_stateVisibility = R.styleable.MuxStateView_stateVisibility;
    public static final int[] MuxTipsBar = R.styleable.MuxTipsBar;
    /**
     * The field name drops the tips prefix: MuxTipsBar_style holds
     * R.styleable.MuxTipsBar_tipsStyle.
     */
    public static final int MuxTipsBar_style = R.styleable.MuxTipsBar_tipsStyle;
    /**
     * Reads the platform android:maxLines attribute declared inside MuxTipsBar, not a custom
     * attribute.
     */
    public static final int MuxTipsBar_maxLines = R.styleable.MuxTipsBar_android_maxLines;
    public static final int MuxTipsBar_tipsContent = R.styleable.MuxTipsBar_tipsContent;
    public static final int MuxTipsBar_tipsTitle = R.styleable.MuxTipsBar_tipsTitle;

    /**
     * The corner indices let each corner carry its own radius next to the shared cornerRadius;
     * shadowDx and shadowDy are the shadow's x and y offsets.
     */
    public static final int[] MuxRoundShadowLayout = R.styleable.MuxRoundShadowLayout;
    public static final int MuxRoundShadowLayout_cornerRadius = R.styleable.MuxRoundShadowLayout_cornerRadius;
    public static final int MuxRoundShadowLayout_topLeftCornerRadius = R.styleable.MuxRoundShadowLayout_topLeftCornerRadius;
    public static final int MuxRoundShadowLayout_topRightCornerRadius = R.styleable.MuxRoundShadowLayout_topRightCornerRadius;
    public static final int MuxRoundShadowLayout_bottomLeftCornerRadius = R.styleable.MuxRoundShadowLayout_bottomLeftCornerRadius;
    public static final int MuxRoundShadowLayout_bottomRightCornerRadius = R.styleable.MuxRoundShadowLayout_bottomRightCornerRadius;
    public static final int MuxRoundShadowLayout_shadowRadius = R.styleable.MuxRoundShadowLayout_shadowRadius;
    public static final int MuxRoundShadowLayout_shadowColor = R.styleable.MuxRoundShadowLayout_shadowColor;
    public static final int MuxRoundShadowLayout_fillColor = R.styleable.MuxRoundShadowLayout_fillColor;
    public static final int MuxRoundShadowLayout_shadowDx = R.styleable.MuxRoundShadowLayout_shadowDx;
    public static final int MuxRoundShadowLayout_shadowDy = R.styleable.MuxRoundShadowLayout_shadowDy;
    /**
     * The field names differ from the resources: checkItemView holds R.styleable.MuxCheckItemView,
     * and checkItemViewVariant holds that array's variant index.
     */
    public static final int[] checkItemView = R.styleable.MuxCheckItemView;
    public static final int checkItemViewVariant = R.styleable.MuxCheckItemView_variant;
    /**
     * MuxWarningEditView_mode and StyleableIds.MuxWarningEditArea_mode belong to different arrays,
     * so neither index may be used with the other's array.
     */
    public static final int[] MuxWarningEditView = R.styleable.MuxWarningEditView;
    public static final int MuxWarningEditView_lineColor = R.styleable.MuxWarningEditView_lineColor;
    public static final int MuxWarningEditView_tipText = R.styleable.MuxWarningEditView_tipText;
    public static final int MuxWarningEditView_mode = R.styleable.MuxWarningEditView_mode;

    /**
     * The private constructor sits between the field groups but only prevents instances; the
     * fields declared after it are ordinary static fields like those above.
     */
    private Styleable() {
    }
    /**
     * The CustomRadioBox indices, including CustomRadioBox_checked, only work against the
     * CustomRadioBox array.
     */
    public static final int[] CustomRadioBox = R.styleable.CustomRadioBox;
    public static final int CustomRadioBox_hideWhenUnchecked = R.styleable.CustomRadioBox_hideWhenUnchecked;
    public static final int CustomRadioBox_text = R.styleable.CustomRadioBox_text;
    public static final int CustomRadioBox_exclusive = R.styleable.CustomRadioBox_exclusive;
    public static final int CustomRadioBox_checked = R.styleable.CustomRadioBox_checked;
    /**
     * RadioItemView_checked and CustomRadioBox_checked share an attribute name but are separate
     * indices, each valid only with its own array.
     */
    public static final int[] RadioItemView = R.styleable.RadioItemView;
    public static final int RadioItemView_title = R.styleable.RadioItemView_title;
    public static final int RadioItemView_subtitle = R.styleable.RadioItemView_subtitle;
    public static final int RadioItemView_checked = R.styleable.RadioItemView_checked;
    public static final int RadioItemView_enabled = R.styleable.RadioItemView_enabled;
    public static final int[] ExpandableTextStyleable = R.styleable.ExpandableTextStyleable;
    public static final int ExpandableTextStyleable_text = R.styleable.ExpandableTextStyleable_text;
    /**
     * Like MuxTipsBar_maxLines, this reads the platform android:maxLines attribute declared in
     * ExpandableTextStyleable.
     */
    public static final int ExpandableTextStyleable_maxLines = R.styleable.ExpandableTextStyleable_android_maxLines;
}
