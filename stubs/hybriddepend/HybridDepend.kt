// Stand-in for the hybrid kit's host dependency: what the kit asks of the host app for a page.
package hybriddepend

interface HybridDepend
