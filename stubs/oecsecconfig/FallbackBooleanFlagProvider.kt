// Stand-in for the settings SDK's fallback flag default: the app's own flag default (off).
package oecsecconfig

typealias FallbackBooleanFlagProvider = app.sign.BooleanFlagProvider
