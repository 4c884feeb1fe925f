package app.resources;

/**
 * Its single constant is also inlined into any class that reads it, and its value is larger than
 * every value in ResourceIds.
 */
public final class ExtraResourceIds {
   public static final int extraResourceId = 2131886443;
}
