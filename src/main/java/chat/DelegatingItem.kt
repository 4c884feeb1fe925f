package chat

import diff.DiffableItem

/**
 * 不带数据的列表item
 *
 */
public class DelegatingItem : DiffableItem {

}
