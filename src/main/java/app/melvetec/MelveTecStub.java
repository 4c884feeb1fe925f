/*
 * Offers a static init method whose body is empty, so calling it changes no state.
 */
package app.melvetec;

public final class MelveTecStub {
    public static void init() {
    }
}
