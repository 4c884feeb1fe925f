package deleteaccountres;

/** The resources that the callers read under this name, each the R value it names. */
public final class DeleteAccountResIds {
    public static final int confirmButton = R.id.confirm_button;
    public static final int containerLayout = R.id.container_layout;
    public static final int editReason = R.id.edit_reason;
    public static final int firstStep = R.id.first_step;
    public static final int firstText = R.id.first;
    public static final int optionChipGroup = R.id.option_chip_group;
    public static final int secondStep = R.id.second_step;
    public static final int secondText = R.id.second;
    public static final int softInputResizeLayout = R.id.view_mux_soft_input_resize_layout;
    public static final int stepIcon = R.id.icon;
    public static final int stepLabel = R.id.tv_label;
    public static final int thirdStep = R.id.third_step;
    public static final int thirdText = R.id.third;
    public static final int title = R.id.title;
}
