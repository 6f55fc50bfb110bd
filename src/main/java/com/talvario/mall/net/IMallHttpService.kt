package com.talvario.mall.net

import com.evrinex.talvario.shared.framework.network.IRequestCallback

/**
 * 商城网络服务
 * */
interface IMallHttpService {

    /**
     * 获取穿搭间首页数据
     * */
    fun getFittingRoomHome (callback: IRequestCallback)

    /**
     * 查看更多穿搭间列表
     * @param page
     * @param type 类型：store-商铺，jia-家
     * @param limit 每一页请求时，每页的数据条数
     * */
    fun getFittingRoomList(type: String, page:Int, limit:Int, callback: IRequestCallback)

    /**
     * 获取穿搭间详情
     * @param caseID
     * @param caseType jia  家  goods 商品 store 商铺
     * @param brandID 品牌id
     * */
    fun getFittingRoomDetail(caseID: String, caseType:String, brandID:String, callback: IRequestCallback)


}
