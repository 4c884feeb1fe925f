// Stand-in for the token SDK's init config (no options are read here).
package com.ss.android.token

class TokenConfig
