/*
 * Bundles identifiers, text and brand items; only brandItemList is non-null and must be supplied.
 */
package com.talvario.malllib.decoration.createbrandlist.entity

class ModifyRecommendBrandBean(
    var recommendsBrandId: String?,
    var designerId: String?,
    var decorationId: String?,
    var name: String?,
    var description: String?,
    var brandItemList: List<BrandItemBean>
)
