/*
 * Holds seven nullable, mutable brand fields; being Serializable, instances can be written by Java
 * object serialization.
 */
package com.talvario.malllib.decoration.createbrandlist.entity

import java.io.Serializable

class RecommendBrandBean(
    var recommendsBrandId: String?,
    var name: String?,
    var logo: String?,
    var id: String?,
    var cat2Id: String?,
    var cat2Name: String?,
    var recommendReasion: String?
) : Serializable
