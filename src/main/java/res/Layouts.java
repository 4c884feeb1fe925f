package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class Layouts {
    public static final int alertBannerLayout = R.layout.alert_banner_layout;
    public static final int country_code_prefix = R.layout.country_code_prefix;
    public static final int growth_center_detail_common_item = R.layout.melvi_rel_detail_common_item;
    public static final int growth_center_details_mission_item = R.layout.melvi_rel_details_mission_item;
}
