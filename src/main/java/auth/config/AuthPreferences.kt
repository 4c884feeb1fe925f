/*
 * Persists two integer choices, the environment and the login method, in the same private
 * preference store through PrefsHelper. Each getter maps the stored number back to a value and
 * treats a missing or unknown number as the default.
 */
package auth.config

import android.content.Context
import auth.login.AuthMethod
import app.galretec.PrefsHelper

fun Context.setEnvironment(environment: Environment2) {
    PrefsHelper.getPrefs(this, "ENV_PREF", Context.MODE_PRIVATE)
        .edit().putInt("LOCAL_ENV", environment.value).apply()
}


fun Context.getEnvironment(): Environment2 {
    // Reading 1 when the key is absent makes a fresh install report DefaultEnv.
    val v = PrefsHelper.getPrefs(this, "ENV_PREF", Context.MODE_PRIVATE).getInt("LOCAL_ENV", 1)
    return when (v) {
        2 -> Environment2.AltEnv
        else -> Environment2.DefaultEnv
    }
}

fun Context.setAuthMethod(authMethod: AuthMethod) {
    val key = "AUTH_METHOD"
    val value = when (authMethod) {
        AuthMethod.Native -> 1
        AuthMethod.Webview -> 2
    }
    PrefsHelper.getPrefs(this, "ENV_PREF", Context.MODE_PRIVATE)
        .edit().putInt(key, value).apply()
}

fun Context.getAuthMethod(): AuthMethod {
    val key = "AUTH_METHOD"
    val v = PrefsHelper.getPrefs(this, "ENV_PREF", Context.MODE_PRIVATE).getInt(key, 1)
    return when (v) {
        2 -> AuthMethod.Webview
        else -> AuthMethod.Native
    }
}
