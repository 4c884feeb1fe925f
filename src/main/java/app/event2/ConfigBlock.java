/*
 * Declares eight callback methods: one takes no arguments, and the other seven each receive one
 * untyped Object parameter.
 */
package app.event2;

public interface ConfigBlock {
    void onEventA();
    void onEventB(Object param);
    void onEventC(Object param);
    void onEventD(Object param);

    void onEventE(Object param);
    void onEventF(Object param);
    void onEventG(Object param);

    void onEventH(Object param);
}
