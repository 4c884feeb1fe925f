/*
 * Holds one resource's url, name, MIME type, tags and JSON extras as a plain mutable bean with no
 * validation; every field is null until set.
 */
package app.model2;

import java.util.List;

import org.json.JSONObject;

public class ResourceInfo {

  private String url;
  private List<String> tags;
  /**
   * The getter returns this same object, so a caller's changes to it show up here.
   */
  private JSONObject extras;
  private String name;
  private String mimeType;

  public String getUrl() {
    return url;
  }

  public List<String> getTags() {
    return tags;
  }

  public JSONObject getExtras() {
    return extras;
  }

  public String getName() {
    return name;
  }

  public String getMimeType() {
    return mimeType;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public void setTags(List<String> tags) {
    this.tags = tags;
  }

  public void setExtras(JSONObject extras) {
    this.extras = extras;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setMimeType(String mimeType) {
    this.mimeType = mimeType;
  }
}
