/*
 * Holds a resource's type, cache flag, inline flag and path, exposed only through getters. A new
 * instance reports OTHER, null, false and null.
 */
package com.zenlafen.tasm.service;

public class ResourceInfo {
  private ResourceType type = ResourceType.OTHER;
  /**
   * Null here is distinct from false, so a caller that unboxes this value must handle null first.
   */
  private Boolean cacheable = null;
  private Boolean inline = false;
  private String path = null;

  public Boolean getCacheable() {
    return cacheable;
  }

  public Boolean getInline() {
    return inline;
  }

  public ResourceType getType() {
    return type;
  }

  public String getPath() {
    return path;
  }

  public enum ResourceType {
    LYNX_TEMPLATE,
    LYNX_EXTERNAL_JS,
    LYNX_COMPONENT,
    LYNX_FONT,
    LYNX_I18N,
    LYNX_IMAGE,
    LYNX_LOTTIE,
    LYNX_VIDEO,
    LYNX_SVG,
    LYNX_CHILD_RESOURCE,
    WEB_MAIN_RESOURCE,
    WEB_CHILD_RESOURCE,
    PRELOAD_CONFIG,
    OTHER,
  }
}
