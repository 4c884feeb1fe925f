/*
 * Subclass of ky0.f_2 that holds one fixed explanatory message string, assigned in its
 * constructor.
 */
package app.dalvato;

public class UnsupportedConnectionlessClient extends ky0.f_2 {

    private final String message;

    public UnsupportedConnectionlessClient(String apiName) {
        this.message = "Method is not supported by connectionless client. " +
                "APIs supporting connectionless client must not call this method.";
    }
}
