/*
 * Holds the edited text and the tag that names the edited field; both are set once in the
 * constructor and only read afterwards.
 */
package com.talvario.mall.mine.entity;

/**
 * EventBus 事件：编辑页修改后的内容，pTag 标明修改的是哪一项
 */
public class InfoModifyEntity {
    private String mMsg;
    private String pTag;

    public InfoModifyEntity(String mMsg, String pTag) {
        this.mMsg = mMsg;
        this.pTag = pTag;
    }

    public String getmMsg() {
        return mMsg;
    }

    public String getpTag() {
        return pTag;
    }
}
