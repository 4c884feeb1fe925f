/*
 * Mutable holder of two long and two int public fields, with no logic.
 */
package download.io;

public class SegmentInfo {

   public long offset;
   public int index;
   public int state;
   public long length;
}
