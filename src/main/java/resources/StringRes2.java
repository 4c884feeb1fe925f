package resources;

/** The resources that the callers read under this name, each the R value it names. */
public final class StringRes2 {
    public static final int Seller_App_TermsOfService_Links_Seller_HyperLink = R.string.seller_app_terms_of_service_links_seller_hyper_link;
    public static final int Seller_App_UserProfile_TokoPlusUnfinished_Paragraph = R.string.seller_app_user_profile_toko_plus_unfinished_paragraph;
    public static final int Seller_App_UserProfile_TokoPlusUnlinkFailed_Header = R.string.seller_app_user_profile_toko_plus_unlink_failed_header;
}
