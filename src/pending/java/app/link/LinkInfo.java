/*
 * Describes one link entry: an optional title, a reference to the owning ImageOptions, and an
 * ordered list of links, each tagged as URL or local. The add methods append in call order and
 * keep duplicates, and sharesLinkWith lets a collector detect entries that overlap.
 */
package app.link;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class LinkInfo {
    /**
     * 链接类型
     */
    public enum LinkType {
        URL,
        LOCAL
    }

    private ImageOptions parent;
    /**
     * 标题
     */
    private String title;
    /**
     * 链接对
     */
    private List<Pair<LinkType, String>> links;

    public LinkInfo() {
        links = new ArrayList<>();
    }

    /**
     * 添加本地链接
     */
    public void addLocalLink(String link) {
        links.add(new Pair<>(LinkType.LOCAL, link));
    }

    /**
     * 添加URL链接
     */
    public void addUrlLink(String link) {
        links.add(new Pair<>(LinkType.URL, link));
    }

    /**
     * Returns the live list, so changes made by the caller alter this entry.
     */
    public List<Pair<LinkType, String>> getLinks() {
        return links;
    }

    ImageOptions getParent() {
        return parent;
    }

    /**
     * True for the same object, or when any pair matches in both type and string through
     * Pair.equals. Every pair is compared against every other, so the cost grows with the product
     * of the two list sizes.
     */
    boolean sharesLinkWith(LinkInfo other) {
        if (this == other) {
            return true;
        }
        for (Pair<LinkType, String> link1 : this.links) {
            for (Pair<LinkType, String> link2 : other.links) {
                if (link1.equals(link2)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    void setParent(ImageOptions parent) {
        this.parent = parent;
    }
}
