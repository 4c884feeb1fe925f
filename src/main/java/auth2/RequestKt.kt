package auth2

import dn0.LoginResponse

/**
 * @param path 请求路径
 * @param params 请求参数
 */
suspend fun postRequest(path: String?, params: Map<String, Any?>?): LoginResponse {
    // Sends to PasswordManager.getPath; path and params may be null and are passed on unchanged.
    return PasswordManager.getPath(path, params)
}

/**
 * @param path 请求路径
 * @param params 请求参数
 */
suspend fun getRequest(path: String?, params: Map<String, Any?>?): LoginResponse {
    // Path and params may be null and are passed on unchanged.
    return PasswordManager.getRequest(path, params)
}
