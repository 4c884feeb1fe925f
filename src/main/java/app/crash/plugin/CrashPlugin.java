/*
 * Groups six lifecycle modules under one named composite, so they are handled as a unit through
 * CompositeLifecycle rather than registered one by one.
 */
package app.crash.plugin;

import java.util.ArrayList;
import java.util.List;

import belvera.FifthBelveRa;
import belvera.FirstBelveRa;
import belvera.FourthBelveRa;
import belvera.SecondBelveRa;
import belvera.SixthBelveRa;
import belvera.ThirdBelveRa;
import lifecycle2.CompositeLifecycle;
import lifecycle2.LifecycleModule;

public class CrashPlugin extends CompositeLifecycle {

    @Override
    public String getName() {
        return "CrashPlugin";
    }

    @Override
    protected List<LifecycleModule> getChildren() {
        // A new list is built on every call. The modules are added in a fixed order, and this list
        // order is what CompositeLifecycle receives.
        List<LifecycleModule> results = new ArrayList<>();
        results.add(new FirstBelveRa());
        results.add(new SecondBelveRa());
        results.add(new ThirdBelveRa());
        results.add(new FourthBelveRa());
        results.add(new FifthBelveRa());
        results.add(new SixthBelveRa());
        return results;
    }
}
