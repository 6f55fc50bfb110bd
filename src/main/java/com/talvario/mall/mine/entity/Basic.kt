/*
 * Holds a user's basic profile (names, avatar, gender, contact numbers, birthday and region names)
 * as nullable fields, all strings except the integer binding status. It is Serializable so it can
 * be passed around whole, and UserInfo carries it as its basic part.
 */
package com.talvario.mall.mine.entity

import java.io.Serializable

class Basic:Serializable{
    /**
     * guid :
     * userName :
     * lastName :
     * nickName :
     * avatar :
     * gender :
     * email :
     * homePhone :
     * mobileNumber :
     * hitachiAccount :
     * birthday :
     * province :
     * city :
     * district :
     * provinceAbbname :
     * cityAbbname :
     * districtAbbname :
     * isValidatedByMobile : true
     * isMobileValidate : true
     * mobileBindingStatus : 0
     */
    var guid: String? = null
    var userName: String? = null
    var lastName: String? = null
    var nickName: String? = null
    var avatar: String? = null
    var gender: String? = null
    var email: String? = null
    var homePhone: String? = null
    var mobileNumber: String? = null
    var hitachiAccount: String? = null
    var birthday: String? = null
    var province: String? = null
    var city: String? = null
    var district: String? = null
    var provinceAbbname: String? = null
    var cityAbbname: String? = null
    var districtAbbname: String? = null
    var isValidatedByMobile: String? = null
    var isMobileValidate: String? = null
    /**
     * Unlike the other fields this starts at 0 rather than null, so a freshly built Basic reads a
     * binding status of 0.
     */
    var mobileBindingStatus: Int? = 0
}
