package app.weldalor.repo

// 绑定目的
enum class BindingPurpose {
    /**
     * Each purpose is passed through the authorize, exchange and start calls, so adding one
     * affects every step of that flow.
     */
    SellerBinding,       // Seller 账号绑定
    FastOnboarding,      // Seller FO 入驻
}
