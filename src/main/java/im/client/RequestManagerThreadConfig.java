/*
 * Immutable settings holder for a request manager thread. Because the constructor is private, the
 * only instance is the shared DEFAULT, with every flag false and an empty core command set.
 * toString renders all four fields.
 */
package im.client;

import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class RequestManagerThreadConfig {

    public static final RequestManagerThreadConfig DEFAULT = new RequestManagerThreadConfig();

    public final boolean enableRemoveSerial;

    @NotNull
    public final Set<Integer> coreCmdSet;

    public final boolean delayInstCoreCmd;

    public final boolean useDefaultWhenCoreCmdNotReady;

    private RequestManagerThreadConfig() {
        this.enableRemoveSerial = false;
        // final fixes only the reference; the HashSet itself is mutable and is shared by everyone
        // who reads DEFAULT.
        this.coreCmdSet  =  new HashSet<>();
        this.delayInstCoreCmd = false;
        this.useDefaultWhenCoreCmdNotReady = false;
    }

    @Override
    public String toString() {
        return "RequestManagerThreadConfig{" +
                "enableRemoveSerial=" + enableRemoveSerial +
                ", coreCmdSet=" + coreCmdSet +
                ", delayInstCoreCmd=" + delayInstCoreCmd +
                ", useDefaultWhenCoreCmdNotReady=" + useDefaultWhenCoreCmdNotReady +
                '}';
    }
}
