package com.evrinex.talvario.shared.framework.network;

import com.evrinex.talvario.shared.components.common.appglobal.Config;
import com.evrinex.talvario.shared.components.common.utility.DeviceUtils;
import com.evrinex.talvario.shared.components.common.utility.UserInfoUtils;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The member and region calls every app makes; feature parts extend it with their own.
 */
public class BaseNetworkManager implements IBaseNetWorkService {

    private static final BaseNetworkManager sInstance = new BaseNetworkManager();

    /**
     * The logged-in member's token, as the login left it.
     */
    protected static String xToken = UserInfoUtils.getToken();

    /**
     * Ignores the outcome, for calls whose caller passes no callback.
     */
    private static final IRequestCallback IGNORE = new IRequestCallback() {
        @Override
        public void onSuccessful(NetworkOKResult result) {
        }

        @Override
        public void onFailure(String error, int code) {
        }

        @Override
        public void onNetworkError(String error, int code) {
        }
    };

    public static BaseNetworkManager getInstance() {
        return sInstance;
    }

    protected Map<String, String> memberHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Token", UserInfoUtils.getToken());
        headers.put("X-Member-Id", UserInfoUtils.getJMemberId());
        return headers;
    }

    /**
     * The value of an Authorization header for the token.
     */
    protected String addX_Token(String xToken) {
        return "Basic " + xToken;
    }

    @Override
    public void getUserInfo(String jMemberId, IRequestCallback callback) {
        SJJNetworkProxy.getInstance().get(Config.MEMBER_PATH + "/members/" + jMemberId, memberHeaders(), callback);
    }

    @Override
    public void modifyUserInfo(String jMemberId, JSONObject formData, IRequestCallback callback) {
        SJJNetworkProxy.getInstance().put(Config.MEMBER_PATH + "/members/" + jMemberId, memberHeaders(),
                formData.toString(), callback);
    }

    /**
     * Right after login: moves what this device did as a guest (its cart) to the member.
     */
    public void updateForMember(IRequestCallback callback) {
        xToken = UserInfoUtils.getToken();
        Map<String, String> headers = memberHeaders();
        headers.put("X-Session-Id", DeviceUtils.getDeviceID());
        SJJNetworkProxy.getInstance().put(Config.PRODUCT_ORDER_PATH + "/cartItem/updateForMember", headers, "{}",
                callback == null ? IGNORE : callback);
    }

    /**
     * The provinces, cities and districts; the answer may come from the cache for maxAge seconds.
     */
    public void getDistricts(int maxAge, IRequestCallback callback) {
        SJJNetworkProxy.getInstance().setMaxAge(maxAge).get(Config.ADDRESS_API_DOMAIN + "/districts", null, callback);
    }

    public void logout(IRequestCallback callback) {
        SJJNetworkProxy.getInstance().post(Config.MEMBER_PATH + "/logout", memberHeaders(), "{}",
                callback == null ? IGNORE : callback);
        xToken = "";
    }
}
