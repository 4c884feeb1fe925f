// Stand-in for the xbridge SDK's web view party status: whether a web page's calls come from a first or third party (not read here).
package host

class WebViewPartyStatus
