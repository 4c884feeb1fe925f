/*
 * Checked exception whose message names the rejected user verification requirement, inserted
 * through String.format.
 */
package app.fido.api;

public final class UnsupportedUserVerificationException
  extends Exception {

  public UnsupportedUserVerificationException(String paramString) {
    super(String.format("User verification requirement %s not supported", paramString));
  }
}
