/*
 * Stand-in for the NetEase IM SDK's recent session (com.netease.nimlib.sdk.msg.model): the
 * contact, the last message, how many are unread and when the last one came.
 */
package com.netease.nimlib.sdk.msg.model;

public class RecentContact {
    private final String contactId;
    private final String content;
    private final int unreadCount;
    private final long time;

    public RecentContact(String contactId, String content, int unreadCount, long time) {
        this.contactId = contactId;
        this.content = content;
        this.unreadCount = unreadCount;
        this.time = time;
    }

    public String getContactId() {
        return contactId;
    }

    public String getContent() {
        return content;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public long getTime() {
        return time;
    }
}
