// Stand-in for the HTTP SDK's response handle passed to the token SDK with a response's headers (nothing is read from it).
package headers

class HeaderEntry
