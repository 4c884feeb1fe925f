package app.descriptor;

import declarations.ClassifierDescriptor;
import declarations.DeclarationDescriptor;

import java.util.Collection;

import kotlin.jvm.functions.Function1;

import lookup.LookupLocation;

import app.classid.Name;

import org.jetbrains.annotations.NotNull;

/**
 * A scope that provides contributed declarations.
 */
public interface ContributedScope {
    /**
     * Returns contributed descriptors matching the provided filters.
     *
     * @param kinds selects which kinds to include
     * @param nameFilter predicate selecting which names are candidates
     * @return the resolved descriptors
     */
    @NotNull
    public Collection<DeclarationDescriptor> getContributedDescriptors(@NotNull ComplaintSource kinds, @NotNull Function1<? super Name, Boolean> nameFilter);

    /**
     * Returns the classifier within the scope for the specified name.
     *
     * @param name the classifier's simple name
     * @param location lookup location
     * @return the classifier descriptor
     */
    public ClassifierDescriptor getContributedClassifier(@NotNull Name name, @NotNull LookupLocation location);

    /**
     * Bridge for default-argument dispatch in {@link #getContributedDescriptors(ComplaintSource, Function1)}.
     */
    public static final class ContributedScopeDefaults {
        /**
         * Replaces the arguments flagged in the mask with their defaults and calls
         * {@link ContributedScope#getContributedDescriptors(ComplaintSource, Function1)}.
         */
        public static Collection getContributedDescriptorsDefault(ContributedScope contributedScope, ComplaintSource kinds, Function1 nameFilter, int defaultsMask, Object marker) {
            // A non-null marker means a super call with defaults, which this bridge rejects
            // instead of dispatching.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getContributedDescriptors");
            }
            // Bit 1 marks kinds as omitted; the passed kinds is then ignored and ALL used.
            if ((defaultsMask & 1) != 0) {
                kinds = ComplaintSource.ALL;
            }
            // Bit 2 marks nameFilter as omitted. A mask of 3 replaces both arguments.
            if ((defaultsMask & 2) != 0) {
                nameFilter = ServiceStore.defaultFilter.allNames();
            }
            // Dispatch is virtual, so the scope's own override receives the resolved arguments.
            return contributedScope.getContributedDescriptors(kinds, nameFilter);
        }
    }
}
