/*
 * Callback told whether unread discussions exist, as a single boolean.
 */
package com.eldatro.schoolfox.ui.listeners;

public interface UnreadDiscussionsListener {

  void onUnreadDiscussionChanged(boolean hasUnread);
}
