/*
 * Stand-in for the NetEase IM SDK's team-update notice (com.netease.nimlib.sdk.team.model): the
 * team fields that changed and their new values.
 */
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class UpdateTeamAttachment implements MsgAttachment {
    private final Map<TeamFieldEnum, Object> updatedFields;

    public UpdateTeamAttachment(Map<TeamFieldEnum, Object> updatedFields) {
        this.updatedFields = updatedFields == null ? new HashMap<TeamFieldEnum, Object>() : updatedFields;
    }

    public Map<TeamFieldEnum, Object> getUpdatedFields() {
        return Collections.unmodifiableMap(updatedFields);
    }
}
