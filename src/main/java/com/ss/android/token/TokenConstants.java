/*
 * Holds one package-visible static string naming a login status error.
 */
package com.ss.android.token;

public class TokenConstants {
    static String loginStatusError = "syn_login_status_error";
}
