/*
 * Lets a page supply a label that visibility reports attach to their events.
 */
package apm.pagetrace;

/**
 * 可选标签接口：页面可以提供一个标签
 */
public interface PageLabeled {
    String getLabel();
}
