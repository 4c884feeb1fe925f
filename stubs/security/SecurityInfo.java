// Stand-in for the sign-in SDK's account security info carried by an email-ticket result (no fields are read here).
package security;

public class SecurityInfo {
}
