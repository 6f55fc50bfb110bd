package com.evrinex.talvario.shared.framework.network

import org.json.JSONObject

/**
 * 基础的网络服务
 */
interface IBaseNetWorkService {

    /**
     * 获取用户信息接口
     *
     * @param jMemberId    用户ID
     * @param callback    回调
     */
    fun getUserInfo(jMemberId: String, callback: IRequestCallback)


    /**
     * 修改用户信息
     * */
    fun modifyUserInfo(jMemberId: String, formData: JSONObject, callback: IRequestCallback)
}
