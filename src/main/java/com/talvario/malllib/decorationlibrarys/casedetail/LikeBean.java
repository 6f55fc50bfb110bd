/*
 * Holds a like count and a member-like flag as two primitive fields, read and written only through
 * plain getters and setters.
 */
package com.talvario.malllib.decorationlibrarys.casedetail;

import com.evrinex.talvario.shared.components.common.entity.BaseBean;

public class LikeBean extends BaseBean {

    private int count;
    /**
     * Primitive fields: false and 0 unless set.
     */
    private boolean is_member_like;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * The getter keeps the field's underscore name after the is prefix, giving isIs_member_like.
     */
    public boolean isIs_member_like() {
        return is_member_like;
    }

    public void setIs_member_like(boolean is_member_like) {
        this.is_member_like = is_member_like;
    }
}
