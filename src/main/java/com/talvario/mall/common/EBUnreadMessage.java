/*
 * Carries one flag on EventBus: whether any unread messages exist, which drives the message badge
 * on the mine page.
 */
package com.talvario.mall.common;

/**
 * EventBus 事件：是否有未读消息（我的页面消息角标）
 */
public class EBUnreadMessage {
    private boolean haveUnreadMessage;

    public EBUnreadMessage(boolean haveUnreadMessage) {
        this.haveUnreadMessage = haveUnreadMessage;
    }

    public boolean isHaveUnreadMessage() {
        return haveUnreadMessage;
    }
}
