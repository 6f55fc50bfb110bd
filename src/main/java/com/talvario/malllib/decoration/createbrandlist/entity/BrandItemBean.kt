/*
 * Holds one brand entry whose seven properties are all nullable and can be reassigned after
 * construction.
 */
package com.talvario.malllib.decoration.createbrandlist.entity

class BrandItemBean(
    var recommendsBrandId: String?,
    var brandId: String?,
    var brandName: String?,
    var brandLogo: String?,
    var categoryId: String?,
    var categoryName: String?,
    var description: String?
)
