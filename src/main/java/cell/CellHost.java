package cell;

import android.content.Context;
import androidx.lifecycle.LifecycleOwner;

/**
 * What a list cell offers the code it hosts: the lifecycle owner of its list (a fragment, an
 * activity or an Assem) and its context. The owner answers under several names.
 */
public interface CellHost {

    /** The owner of the list this cell is shown in, or null when it has none yet. */
    LifecycleOwner getLifecycleOwner();

    Context getContext();

    default LifecycleOwner lifecycleOwner() {
        return getLifecycleOwner();
    }

    default LifecycleOwner findLifecycleOwner() {
        return getLifecycleOwner();
    }

    default LifecycleOwner getOwner() {
        return getLifecycleOwner();
    }

    default LifecycleOwner getHost() {
        return getLifecycleOwner();
    }

    default LifecycleOwner getHostOwner() {
        return getLifecycleOwner();
    }

    default LifecycleOwner getParentOwner() {
        return getLifecycleOwner();
    }

    default LifecycleOwner getContainerOwner() {
        return getLifecycleOwner();
    }

    default LifecycleOwner getParentLifecycleOwner() {
        return getLifecycleOwner();
    }

    default LifecycleOwner hostLifecycleOwner() {
        return getLifecycleOwner();
    }

    default LifecycleOwner j() {
        return getLifecycleOwner();
    }

    default LifecycleOwner n() {
        return getLifecycleOwner();
    }
}
