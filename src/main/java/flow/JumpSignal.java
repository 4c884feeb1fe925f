/*
 * Two control-flow signals: stop with a return, or continue onward.
 */
package flow;

public enum JumpSignal {
    RETURN,
    CONTINUE

}
