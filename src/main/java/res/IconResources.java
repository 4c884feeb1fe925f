package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class IconResources {
    public static final int after_sales_tool_check = R.drawable.after_sales_tool_check;
    public static final int close = R.drawable.close;
    public static final int closeIcon = R.drawable.close_icon;
    public static final int delete = R.drawable.delete;
    public static final int deleteIcon = R.drawable.delete_icon;
    public static final int ic_camera_tool_selector = R.drawable.ic_camera_tool_selector;
    public static final int ic_img_tool_selector = R.drawable.ic_img_tool_selector;
    public static final int ic_transfer_tool_selector = R.drawable.ic_transfer_tool_selector;
    public static final int ic_video_tool_selector = R.drawable.ic_video_tool_selector;
    public static final int ic_voucher_tool_selector = R.drawable.ic_voucher_tool_selector;
    public static final int im_ic_chat_tool_order_history = R.drawable.im_ic_chat_tool_order_history;
    public static final int im_ic_chat_tool_product = R.drawable.im_ic_chat_tool_product;
    public static final int renameIcon = R.drawable.rename_icon;
    public static final int sequenceIcon = R.drawable.sequence_icon;
}
