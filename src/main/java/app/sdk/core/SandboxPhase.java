/*
 * Lists four phases with codes 1 to 4 in declaration order; no lookup from code to constant is
 * declared.
 */
package app.sdk.core;

public enum SandboxPhase {
    SandboxPreActivate(1),
    SandboxActivate(2),
    SandboxDeactivate(3),
    OrbuCodeDataLoad(4);
    
    public final int code;

    SandboxPhase(int code) {
        this.code = code;
    }

    public static final SandboxPhase[] allValues() {
        return new SandboxPhase[]{SandboxPreActivate, SandboxActivate, SandboxDeactivate, OrbuCodeDataLoad};
    }
}
