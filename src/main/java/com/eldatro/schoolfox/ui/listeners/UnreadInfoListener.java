/*
 * Callback told whether unread messages exist, as a single boolean.
 */
package com.eldatro.schoolfox.ui.listeners;

public interface UnreadInfoListener {

  void onUnreadMessagesChanged(boolean hasUnread);
}
