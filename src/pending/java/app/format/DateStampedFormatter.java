/*
 * format returns its input unchanged; the constructors only record the time of creation in
 * createdAt.
 */
package app.format;

import java.util.Date;

import cache.CacheEvictor;

public class DateStampedFormatter implements CacheEvictor<String> {

  private Date createdAt;

    public DateStampedFormatter() {
      this("MM-dd HH:mm:ss");
    }

    // The pattern argument is not used.
    public DateStampedFormatter(String string) {
      this.createdAt = new Date();
  }

  @Override
  public String format(String ssidHex) {
    return ssidHex;
  }
}
