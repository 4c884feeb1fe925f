package bridge3

/** What a page's method context may be handed to check its calls with (BridgeContextImpl.setDelegate). */
interface ValidationEngine
