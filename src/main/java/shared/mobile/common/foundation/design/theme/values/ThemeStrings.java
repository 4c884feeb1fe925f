package shared.mobile.common.foundation.design.theme.values;

/** The resources that the callers read under this name, each the R value it names. */
public final class ThemeStrings {
    public static final int holidayTagActive = R.string.holiday_tag_active;
    public static final int holidayTagInactive = R.string.holiday_tag_inactive;
    public static final int warehouseIdLabel = R.string.warehouse_id_label;
}
