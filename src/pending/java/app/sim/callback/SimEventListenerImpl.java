/*
 * An empty class that implements KitView and adds no members of its own.
 */
package app.sim.callback;

import kit.KitView;

public class SimEventListenerImpl implements KitView {

}
