package resources;

/**
 * Exposes three R.id values under fixed constant names.
 */
public final class LayoutIds {
  public static final int resourceIdFirst = R.id.cache_buster;

  public static final int resourceIdSecond = R.id.footer_layout8;

  public static final int resourceIdThird = R.id.navigationBarBackground;
}
