/*
 * One co-brand's id, name, logo reference and settle text, all nullable.
 */
package com.talvario.malllib.decoration.cobrands.entity

data class CoBrandItemEntity(
    var brandId: String?, var brandName: String?, var brandLogo: String?,
    var settle: String?
)
