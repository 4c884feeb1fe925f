/*
 * Gathers span pairs and link entries for later use: spans keep insertion order, while links form
 * a set.
 */
package app.link;

import android.util.Pair;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 管理 Span 工具
 */
class SpanCollector {
    /**
     * Spans
     */
    private List<Pair<com.zenlafen.tasm.behavior.shadow.text.e_2.c_2, Integer>> spans;
    /**
     * LinkInfo defines no equals or hashCode, so this set holds entries by identity.
     */
    private Set<LinkInfo> links;

    SpanCollector() {
        spans = new ArrayList<>();
        links = new HashSet<>();
    }

    /**
     * 添加链接
     */
    void addLink(LinkInfo link) {
        this.links.add(link);
    }

    /**
     * 添加 Span
     */
    void addSpan(Pair<com.zenlafen.tasm.behavior.shadow.text.e_2.c_2, Integer> span) {
        // Null spans are dropped silently.
        if (span == null) return;
        spans.add(span);
    }

    Set<LinkInfo> getLinks() {
        return links;
    }

    List<Pair<com.zenlafen.tasm.behavior.shadow.text.e_2.c_2, Integer>> getSpans() {
        return spans;
    }

    boolean containsLinkTo(LinkInfo link) {
        // Tries an identity lookup first, then asks each stored entry whether it shares any link
        // pair, so a distinct entry with an equal link also counts.
        if (links.contains(link)) {
            return true;
        }
        for (LinkInfo l : links) {
            if (l.sharesLinkWith(link)) {
                return true;
            }
        }
        return false;
    }
}
