package account.twosv

import android.app.Activity
import account.login.AccountApi
import app.login2.AuthResult
import app.login2.AuthScope
import app.registry.ServiceRegistry
import app.shop.LocalTestDepend

/**
 * The Toko sign-in that account binding and fast onboarding start: the scene (client) each purpose
 * authorizes under in the current environment, the scopes it asks for, and the messages that mean
 * the user backed out rather than failed.
 */
object ThirdPartyAuthConfig {

    /** One scene per purpose and environment; its id names the client to the sign-in and the passport. */
    enum class AuthScene(val sceneId: String) {
        AccountBindingOnline("toko_account_binding"),
        AccountBindingBOE("toko_account_binding_boe"),
        FastOnboardingOnline("toko_fast_onboarding"),
        FastOnboardingBOE("toko_fast_onboarding_boe"),
    }

    /** What the sign-in page reports when the user leaves it; callers show no error for these. */
    val cancelReasons: List<String> = listOf("User click on back button")

    fun getSceneId(scene: AuthScene): String = scene.sceneId

    /** Binding only needs to know who the Toko user is. */
    suspend fun authorizeAccountBinding(activity: Activity, codeVerifier: String): AuthResult =
        authorize(activity, if (isBoe()) AuthScene.AccountBindingBOE else AuthScene.AccountBindingOnline,
            listOf(AuthScope.Basic), codeVerifier)

    /** Onboarding also reads the Toko account's email and phone to prefill the new shop's account. */
    suspend fun authorizeFastOnboarding(activity: Activity, codeVerifier: String): AuthResult =
        authorize(activity, if (isBoe()) AuthScene.FastOnboardingBOE else AuthScene.FastOnboardingOnline,
            listOf(AuthScope.Basic, AuthScope.Email, AuthScope.Phone), codeVerifier)

    private suspend fun authorize(activity: Activity, scene: AuthScene, scopes: List<AuthScope>, codeVerifier: String): AuthResult =
        AccountApi.fetchAuthCode(activity, getSceneId(scene), scopes.map { it.value }, codeVerifier)

    private fun isBoe(): Boolean = ServiceRegistry.getService(
        LocalTestDepend::class.java,
        "com/bytedance/i18n/magellan/infra/appcontext/ILocalTestDepend",
    ).getSettings().isBoe
}
