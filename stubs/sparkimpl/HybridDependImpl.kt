// Stand-in for the host's hybrid kit dependency, as the kit asks it of each page.
package sparkimpl

import hybriddepend.HybridDepend

class HybridDependImpl : HybridDepend
