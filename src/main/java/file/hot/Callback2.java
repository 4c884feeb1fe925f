/*
 * Declares a no-argument callback whose single run method returns nothing.
 */
package file.hot;

public interface Callback2 {
    void run();
}
