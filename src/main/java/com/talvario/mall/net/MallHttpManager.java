/*
 * Builds the URLs for the member's comments and avatar and sends them through the shared network
 * proxy, with the member headers supplied by the base class. Each result goes only to the callback
 * passed in. A single instance is created eagerly and shared.
 */
package com.talvario.mall.net;

import com.evrinex.talvario.shared.components.common.appglobal.Config;
import com.evrinex.talvario.shared.framework.network.BaseNetworkManager;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.SJJNetworkProxy;
import com.talvario.mall.constants.MallConstants;

import java.io.File;
import java.util.HashMap;

/**
 * 商城App自己的网络请求：会员信息（getUserInfo / modifyUserInfo 继承自 BaseNetworkManager）、
 * 我的评论、头像上传。
 */
public class MallHttpManager extends BaseNetworkManager {

    private static MallHttpManager sInstance = new MallHttpManager();

    public static MallHttpManager getInstance() {
        return sInstance;
    }

    /**
     * 我的评论列表
     *
     * @param page  页码，从1开始
     * @param limit 每页条数
     */
    public void getUserCommentList(int page, int limit, IRequestCallback callback) {
        String url = Config.PRODUCT_GATEWAY_PATH + "/comments/member";
        HashMap<String, String> queries = new HashMap<>();
        // The page number becomes an offset: page 3 with limit 10 gives offset 20, and page 1
        // starts at 0; a page below 1 gives a negative offset.
        queries.put(MallConstants.NET_OFFSET, String.valueOf((page - 1) * limit));
        queries.put(MallConstants.NET_LIMIT, String.valueOf(limit));
        SJJNetworkProxy.getInstance().get(url, memberHeaders(), queries, callback);
    }

    /**
     * 删除评论
     */
    public void deleteComment(String commentId, IRequestCallback callback) {
        // The id is appended to the path as it is, so an empty id would not name a single comment.
        String url = Config.PRODUCT_GATEWAY_PATH + "/comments/" + commentId;
        SJJNetworkProxy.getInstance().delete(url, memberHeaders(), null, callback);
    }

    /**
     * 上传头像，成功后会员信息里的头像即为新图
     */
    public void uploadAvatar(String jMemberId, File file, IRequestCallback callback) {
        // The file is sent with putImage to the member's avatar path, built from the id passed in.
        String url = Config.MEMBER_PATH + "/members/" + jMemberId + "/avatar";
        SJJNetworkProxy.getInstance().putImage(url, memberHeaders(), file, callback);
    }
}
