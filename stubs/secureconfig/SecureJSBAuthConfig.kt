// Stand-in for the xbridge SDK's secure JSB auth config: the settings of the secure-call check (none are read here).
package secureconfig

class SecureJSBAuthConfig
