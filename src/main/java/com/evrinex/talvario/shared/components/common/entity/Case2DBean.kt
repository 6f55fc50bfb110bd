/*
 * Mutable, Java-serializable holder for one 2D case entry. Its designer is nested as a
 * DesignerInfo, which is itself Serializable.
 */
package com.evrinex.talvario.shared.components.common.entity

import java.io.Serializable

class Case2DBean : Serializable {

    var communityName: String? = null

    var caseDescription: String? = null

    var favoriteCount: Int = 0

    var assetId: String? = null

    var images: List<String>? = null

    /**
     * Price is text and defaults to "0" rather than null, so an unset case still carries a price
     * string.
     */
    var prjPrice: String? = "0"

    var projectStyle: String? = null

    var roomArea: String? = null

    var roomType: String? = null

    var bedroom: String? = null

    var restroom: String? = null

    var searchTag: String? = null

    var title: String? = null

    var caseCover: String? = null

    var designerInfo: DesignerInfo? = null  // 设计师信息

    var isLike: Boolean = false // 是否点赞

    companion object {

        /**
         * 该类序列化后的版本标识
         */
        private const val serialVersionUID = -3228421792185045994L
    }

}
