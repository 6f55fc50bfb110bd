/*
 * Stand-in for the NetEase IM SDK's message service (com.netease.nimlib.sdk.msg.MsgService). It
 * keeps in memory the recent sessions of the account logged in to NIMClient: per contact the last
 * message and how many are unread. receiveMessage is how the IM server's delivery reaches the
 * device in the stand-in: the registered filters see each message first, as the SDK's do.
 */
package com.netease.nimlib.sdk.msg;

import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MsgService {
    private final List<IMMessageFilter> filters = new ArrayList<>();
    private final Map<String, RecentContact> sessions = new LinkedHashMap<>();

    public synchronized void registerIMMessageFilter(IMMessageFilter filter) {
        if (filter != null && !filters.contains(filter)) {
            filters.add(filter);
        }
    }

    /**
     * A message from fromAccount arrives. It is dropped when nobody is logged in or a filter
     * ignores it; otherwise it becomes the last message of that contact's session and counts as
     * unread. Returns whether it was kept.
     */
    public synchronized boolean receiveMessage(final String fromAccount, final String content, final MsgAttachment attachment) {
        if (TextUtils.isEmpty(NIMClient.getCurrentAccount()) || TextUtils.isEmpty(fromAccount)) {
            return false;
        }
        IMMessage message = new IMMessage() {
            @Override
            public String getFromAccount() {
                return fromAccount;
            }

            @Override
            public String getContent() {
                return content;
            }

            @Override
            public MsgAttachment getAttachment() {
                return attachment;
            }
        };
        for (IMMessageFilter filter : filters) {
            if (filter.shouldIgnore(message)) {
                return false;
            }
        }
        RecentContact contact = sessions.remove(fromAccount);
        int unread = contact == null ? 0 : contact.getUnreadCount();
        // The newest session goes last; queryRecentContacts turns the order round.
        sessions.put(fromAccount, new RecentContact(fromAccount, content, unread + 1, System.currentTimeMillis()));
        return true;
    }

    /**
     * The sessions, newest first.
     */
    public synchronized List<RecentContact> queryRecentContacts() {
        List<RecentContact> list = new ArrayList<>(sessions.values());
        java.util.Collections.reverse(list);
        return list;
    }

    public synchronized int getTotalUnreadCount() {
        int total = 0;
        for (RecentContact contact : sessions.values()) {
            total += contact.getUnreadCount();
        }
        return total;
    }

    /**
     * The contact's messages have been read.
     */
    public synchronized void clearUnreadCount(String account) {
        RecentContact contact = sessions.get(account);
        if (contact != null) {
            sessions.put(account, new RecentContact(account, contact.getContent(), 0, contact.getTime()));
        }
    }
}
