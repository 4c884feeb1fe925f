/*
 * Wraps a RobotAnswer so it can be used as a DiffableItem.
 */
package app.reply

import diff.DiffableItem
import brireza.RobotAnswer

class RobotAnswerItem (val item: RobotAnswer): DiffableItem
