// Stand-in for the Godzilla stability SDK: a handler of failed content-provider installs, registered with ProviderInstallGuard.
package providerhandler

class FirstProviderHandler
