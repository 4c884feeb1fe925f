package auth.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import auth.config.Environment2
import auth.config.PkceUtils
import auth.config.setAuthMethod
import auth.config.setEnvironment
import com.evlatia.loginkit.view.LoginLauncherActivity
import java.security.NoSuchAlgorithmException
import request.AuthRequest2

class LoginLauncher {
    /**
     * Replaced on every launch, so only the latest launch's callback is notified; null silences
     * results.
     */
    private var callback: AuthCallback? = null

    companion object {
        /**
         * Shared instance so handleResult reaches the callback stored by launch.
         */
        val instance: LoginLauncher by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LoginLauncher() }
    }

    /**
     * Launches the login activity with the given request and optional environment.
     *
     * @param context The context to launch the activity from
     * @param data The authentication request data containing redirect URI, client ID, scopes, etc.
     * @param environment The target environment, defaults to DefaultEnv
     */
    @Throws(NoSuchAlgorithmException::class)
    fun launch(
        context: Context,
        data: AuthRequest2,
        environment: Environment2 = Environment2.DefaultEnv,
        callback: AuthCallback? = null,
        keepCache: Boolean = false,
        authMethod: AuthMethod = AuthMethod.Native,
    ) {
        val intent = Intent(context, LoginLauncherActivity::class.java)
        val bundle = data.toBundle()
        bundle.putBoolean("keep_cache", keepCache)
        intent.putExtras(bundle)
        // Environment, method and callback are stored before startActivity so they are in place
        // when the activity and its result run.
        context.setEnvironment(environment)
        context.setAuthMethod(authMethod)
        setCallback(callback)
        context.startActivity(intent)
    }

    /**
     * Handles the result from the login activity and notifies the callback.
     *
     * @param result The result intent containing auth_code, error, and error_code
     */
    fun handleResult(result: Intent?) {
        // A null intent or missing extras become empty strings, which reach onSuccess with an
        // empty code.
        val authCode = result?.getStringExtra("auth_code") ?: ""
        val error = result?.getStringExtra("error") ?: ""
        val errorCode = result?.getStringExtra("error_code") ?: ""
        notifyResult(authCode, error, errorCode)
    }

    fun notifyResult(
        authCode: String,
        error: String = "",
        errorCode: String = ""
    ) {
        // Any non-empty error wins; authCode is then ignored.
        if (error.isNotEmpty()) {
            callback?.onError(error, errorCode)
        } else {
            callback?.onSuccess(authCode)
        }
    }

    private fun setCallback(callback: AuthCallback?) {
        this.callback = callback
    }

    @Throws(NoSuchAlgorithmException::class)
    private fun AuthRequest2.toBundle(): Bundle {
        val bundle = Bundle()
        bundle.putString(
            "redirect_uri",
            redirectUri
        )
        bundle.putString("client_id", clientId)
        // For example, ["a", "b"] becomes "a,b"; an empty list gives "".
        bundle.putString("scopes", scopes.joinToString(","))
        // Only the derived challenge is bundled, not codeVerifier itself.
        bundle.putString("code_challenge", PkceUtils.sha256Base64(codeVerifier))
        bundle.putString("lang", lang)
        return bundle
    }
}
