/*
 * Pairs a user's basic profile with its extension data (coupons, points, design budget range and
 * home measurement fee), both nullable and Serializable so the whole record can travel as one
 * object.
 */
package com.talvario.mall.mine.entity

import java.io.Serializable

class UserInfo:Serializable {

    /**
     * basic : {"guid":"","userName":"","lastName":"","nickName":"","avatar":"","gender":"","email":"","homePhone":"","mobileNumber":"","hitachiAccount":"","birthday":"","province":"","city":"","district":"","provinceAbbname":"","cityAbbname":"","districtAbbname":"","isValidatedByMobile":true,"isMobileValidate":true,"mobileBindingStatus":0}
     * extension : {"couponsAmount":0,"pointAmount":0,"experience":0,"designPriceCode":"","designPriceMin":"","designPriceMax":"","measurementPrice":""}
     */

    var basic: Basic? = null
    var extension: Extension? = null
}
