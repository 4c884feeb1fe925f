// Stand-in for the player kit's legacy info (what older kit versions reported).
package simapi;

public interface LegacyInfo {
}
