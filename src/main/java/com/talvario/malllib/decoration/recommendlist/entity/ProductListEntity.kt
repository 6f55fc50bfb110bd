/*
 * Mutable holder of one product's strings, all nullable.
 */
package com.talvario.malllib.decoration.recommendlist.entity

class ProductListEntity {
    var brandId: String? = null
    var brandName: String? = null
    var description: String? = null
    var image: String? = null
    var name: String? = null
    var sku: String? = null
    var spu: String? = null
    /**
     * Defaults to "0.00", not null like the rest.
     */
    var price: String? = "0.00"
}
