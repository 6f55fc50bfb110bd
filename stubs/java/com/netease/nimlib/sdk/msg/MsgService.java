/*
 * Stand-in for the NetEase IM SDK's message service (com.netease.nimlib.sdk.msg.MsgService). It
 * keeps in memory the sessions of each account that logs in to NIMClient and answers with those of
 * the account logged in: per contact its messages, the last one and how many are unread.
 * receiveMessage is how the IM server's delivery reaches the device in the stand-in: the registered
 * filters see each message first, as the SDK's do. Each change of the sessions is reported to
 * MsgServiceObserve's observers.
 */
package com.netease.nimlib.sdk.msg;

import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MsgService {
    private final List<IMMessageFilter> filters = new ArrayList<>();
    private final Map<String, Map<String, RecentContact>> sessions = new HashMap<>();
    private final Map<String, Map<String, List<IMMessage>>> messages = new HashMap<>();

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
    public boolean receiveMessage(String fromAccount, String content, MsgAttachment attachment) {
        RecentContact changed;
        synchronized (this) {
            if (TextUtils.isEmpty(NIMClient.getCurrentAccount()) || TextUtils.isEmpty(fromAccount)) {
                return false;
            }
            IMMessage message = message(fromAccount, content, attachment);
            for (IMMessageFilter filter : filters) {
                if (filter.shouldIgnore(message)) {
                    return false;
                }
            }
            changed = add(fromAccount, message, 1);
        }
        notifyChanged(changed);
        return true;
    }

    /**
     * The logged-in account sends a text to the contact; it becomes the session's last message.
     * Returns whether it was sent (nobody logged in: not sent).
     */
    public boolean sendMessage(String toAccount, String content) {
        RecentContact changed;
        synchronized (this) {
            String account = NIMClient.getCurrentAccount();
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(toAccount)) {
                return false;
            }
            changed = add(toAccount, message(account, content, null), 0);
        }
        notifyChanged(changed);
        return true;
    }

    /**
     * The messages of the session with the contact, oldest first.
     */
    public synchronized List<IMMessage> queryMessages(String account) {
        List<IMMessage> list = messages().get(account);
        return list == null ? new ArrayList<IMMessage>() : new ArrayList<>(list);
    }

    /**
     * The sessions, newest first.
     */
    public synchronized List<RecentContact> queryRecentContacts() {
        List<RecentContact> list = new ArrayList<>(sessions().values());
        Collections.reverse(list);
        return list;
    }

    public synchronized int getTotalUnreadCount() {
        int total = 0;
        for (RecentContact contact : sessions().values()) {
            total += contact.getUnreadCount();
        }
        return total;
    }

    /**
     * The contact's messages have been read.
     */
    public void clearUnreadCount(String account) {
        RecentContact changed;
        synchronized (this) {
            RecentContact contact = sessions().get(account);
            if (contact == null || contact.getUnreadCount() == 0) {
                return;
            }
            changed = new RecentContact(account, contact.getContent(), 0, contact.getTime());
            sessions().put(account, changed);
        }
        notifyChanged(changed);
    }

    private RecentContact add(String contactId, IMMessage message, int unread) {
        List<IMMessage> list = messages().get(contactId);
        if (list == null) {
            list = new ArrayList<>();
            messages().put(contactId, list);
        }
        list.add(message);
        RecentContact contact = sessions().remove(contactId);
        int count = (contact == null ? 0 : contact.getUnreadCount()) + unread;
        // The newest session goes last; queryRecentContacts turns the order round.
        RecentContact changed = new RecentContact(contactId, message.getContent(), count, System.currentTimeMillis());
        sessions().put(contactId, changed);
        return changed;
    }

    /**
     * The sessions of the account logged in, oldest first.
     */
    private Map<String, RecentContact> sessions() {
        return sessions.computeIfAbsent(NIMClient.getCurrentAccount(), account -> new LinkedHashMap<>());
    }

    /**
     * The messages of the account logged in, per contact.
     */
    private Map<String, List<IMMessage>> messages() {
        return messages.computeIfAbsent(NIMClient.getCurrentAccount(), account -> new HashMap<>());
    }

    private static void notifyChanged(RecentContact changed) {
        NIMClient.getService(MsgServiceObserve.class).notifyRecentContact(Collections.singletonList(changed));
    }

    private static IMMessage message(final String fromAccount, final String content, final MsgAttachment attachment) {
        return new IMMessage() {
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
    }
}
