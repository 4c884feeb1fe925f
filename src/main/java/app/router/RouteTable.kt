/*
 * Maps each route key, which is either a bare host or a host followed by a path, to the fully
 * qualified class name of its handler. The map is read through the routes property. Each value is
 * a plain string built from the private package prefixes by string templates, and each prefix
 * builds on the one before it. Because of that, changing SELLER moves every route under it, and
 * the compiler does not notice a handler class that is renamed or moved. A few entries spell out
 * packages outside these prefixes in full.
 */
package app.router

/**
 * The app's route table: each route ("host" or "host/path" of a ttseller:// url) to the activity
 * or route action that handles it, by class name. The router loads it on its first lookup.
 * Hosts that an interceptor takes (webview, lynxview, im/chat, action/request, relogin, ...) are
 * not listed unless a page stands behind them too.
 */
object RouteTable {
    /**
     * This is the root prefix. Each of the other prefixes extends it, directly or through
     * BUSINESS. The "gallery" and "action/send_event" entries do not use it.
     */
    private const val SELLER = "com.selralin.seller"
    /**
     * BUSINESS is SELLER followed by ".business", and most of the routes start from it.
     */
    private const val BUSINESS = "$SELLER.business"
    /**
     * ACCOUNT is BUSINESS followed by ".account.impl.business". The "login" entry spells this same
     * package out in full instead of using ACCOUNT, so a change to ACCOUNT does not reach that
     * entry.
     */
    private const val ACCOUNT = "$BUSINESS.account.impl.business"
    /**
     * Every chat route resolves under this package. For example, "im/chat" becomes CHAT plus
     * ".conversation_detail.ConversationDetailActivity".
     */
    private const val CHAT = "$BUSINESS.chatting"
    /**
     * Not every "setting/" key lives here. For example, "setting/warehouse/edit" points under
     * BUSINESS.sellerinfo instead of SETTING.
     */
    private const val SETTING = "$BUSINESS.setting"

    @JvmStatic
    val routes: Map<String, String> = mapOf(
        // Start and home
        "main" to "$BUSINESS.main.MainActivity",
        "login" to "$BUSINESS.account.impl.business.AccountLoginRegisterActivity",
        "welcome" to "$BUSINESS.user.impl.business.welcome.WelcomeActivity",
        "error" to "$BUSINESS.user.impl.business.exception.ExceptionActivity",
        "home_refresh" to "$BUSINESS.home.action.HomeRefreshAction",
        "applink" to "$BUSINESS.schema.ApplinkCommand",
        "action/show_toast" to "$BUSINESS.schema.ShowToastCommand",
        "action/send_event" to "com.bytedance.i18n.magellan.spark_kit.router.SendEventAction",
        // Account
        "verify_identify" to "$ACCOUNT.identity.route.VerifyIdentifyRoute",
        "add_phone" to "$ACCOUNT.info_input.route.AddPhoneRouteAction",
        "add_email" to "$ACCOUNT.info_input.route.AddEmailRouteAction",
        "change_phone" to "$ACCOUNT.info_input.route.ChangePhoneRouteAction",
        "change_email" to "$ACCOUNT.info_input.route.ChangeEmailRouteAction",
        "add_email_or_phone" to "$ACCOUNT.info_input.route.AddEmailOrPhoneAction",
        "add_email_or_phone_for_tt" to "$ACCOUNT.info_input.route.AddEmailOrPhoneForTTAction",
        "edit_phone" to "$ACCOUNT.info_input.phone.EditPhoneActivity",
        "edit_email" to "$ACCOUNT.info_input.email.EditEmailActivity",
        "change_password" to "$ACCOUNT.password.activity.ResetAccountPasswordActivity",
        "pin/set" to "$ACCOUNT.password.activity.CreatePasswordActivity",
        "two_sv_setting" to "$ACCOUNT.twosv.setting.TwoSVSettingActivity",
        "toko_account_binding" to "$ACCOUNT.seller_plus.evrovik.TokoBindingActivity",
        "toko_shop_integration" to "$ACCOUNT.seller_plus.evrovik.migration.ShopIntegrationRoute",
        "weldalor/toko_login" to "$ACCOUNT.seller_plus.login.TokoBindingLoginRegisterActivity",
        "weldalor/toko_fast_onboard" to "$ACCOUNT.seller_plus.fast_onboarding.TokoFastOnboardingActivity",
        "weldalor/pre_check_error" to "$ACCOUNT.seller_plus.fast_onboarding.PreCheckErrorRouteAction",
        "multi_shop/pannel" to "$BUSINESS.user.impl.business.shop_switch.route.ShopSwitchAction",
        "shop_region/pannel" to "$BUSINESS.user.impl.business.shop_region_change.route.ShopRegionSelectRouteAction",
        "shop_region/change" to "$BUSINESS.user.impl.business.shop_region_change.route.ShopRegionChangeRouteAction",
        "shop_closure" to "$BUSINESS.account_delete.AccountDeleteEntranceRoute",
        "shop_closure/public_period" to "$BUSINESS.account_delete.delete.second.PublicPeriodPopup",
        "tts/oblavo" to "$BUSINESS.common_jsb.impl.pipo.oblavo.SinpassRedirectAction",
        // Chat
        "im/quick_reply_group" to "$CHAT.setting.ChatSavedReplyActivity",
        "im/voucher/list" to "$CHAT.voucher.IMVoucherListActivity",
        "im/chat" to "$CHAT.conversation_detail.ConversationDetailActivity",
        "im/search" to "$CHAT.search.ConversationSearchActivity",
        "im/search_es" to "$CHAT.search_net.ConversationSearchNetActivity",
        // Settings and shop information
        "setting" to "$SETTING.setting.SettingsActivity",
        "setting/notification" to "$SETTING.notification.NotificationActivity",
        "setting/language" to "$SETTING.language.LanguageActivity",
        "setting/about" to "$SETTING.about.AboutInformationActivity",
        "setting/delivery" to "$SETTING.delivery.DeliveryActivity",
        "setting/shop_information" to "$SETTING.shop.ShopActivity",
        "setting/holiday_mode" to "$SETTING.prinenix.PrineNixActivity",
        "setting/warehouse/edit" to "$BUSINESS.sellerinfo.address.edit.NewAddressActivity",
        "setting/check_for_update" to "$SETTING.gp.CheckForUpdateAction",
        "po_box_sheet" to "$BUSINESS.sellerinfo.address.edit.PoBoxSheetRoute",
        "us_tips_sheet" to "$BUSINESS.sellerinfo.address.edit.UsTipsSheetRoute",
        // Messages, popups and sheets
        "message_center" to "$BUSINESS.message.view.MessageActivity",
        "message_list" to "$BUSINESS.message.view.MessageCategoryActivity",
        "popup/pulse" to "$BUSINESS.popup.PulsePopup",
        "popup/dynamic" to "$BUSINESS.popup.DynamicPopup",
        "sheet/text" to "$BUSINESS.popup.TextSheetAction",
        "sheet/pulse" to "$BUSINESS.popup.PulseSheetAction",
        "sheet/task_detail" to "$BUSINESS.sheet.TaskDetailFragmentSheet",
        // Help
        "contact_us" to "$BUSINESS.feedback.list.FAQListActivity",
        "faq/search" to "$BUSINESS.feedback.search.FAQSearchActivity",
        "ticket" to "$BUSINESS.feedback.email_ticket.EmailTicketActivity",
        // Growth, videos and media
        "missions/detail" to "$BUSINESS.missions.MissionsActivity",
        "rewards/detail" to "$BUSINESS.reward.RewardActivity",
        "video_player" to "$SELLER.view.VideoPlayerTemplateActivity",
        "video_player_feed" to "$BUSINESS.player.VideoPlayerFeedActivity",
        "video_play" to "$BUSINESS.VideoPlayActionForOuter",
        "auto_generate" to "$BUSINESS.auto_generate.router.AutoGenerateRouter",
        "auto_generate/entry" to "$BUSINESS.auto_generate.view.activities.AutoGenerateEntryActivity",
        "gallery" to "com.bytedance.i18n.magellan.business.gallery.impl.viewer.ImageViewerActivity",
    )
}
