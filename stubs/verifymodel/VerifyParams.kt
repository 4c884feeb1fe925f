// Stand-in for the identity verification SDK's request parameters (read from the page's "extra" JSON); the verifier stand-in reads none of them.
package verifymodel

class VerifyParams
