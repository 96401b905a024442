/*
 * Gson-mapped shape of a press-review sections response: a list of sections, each carrying its
 * mid, display name, active flag and href, bound to the serialized JSON keys.
 */
package com.evdarix.lib.mlkc.operations.dtos

import com.google.gson.annotations.SerializedName

data class PressReviewRetrieveSectionsDto(
        @SerializedName("sections")
        val sections: List<SectionDto>
) {

    data class SectionDto(
            @SerializedName("mid")
            val mid: String,
            @SerializedName("name")
            val name: String,
            @SerializedName("active")
            val active: Boolean,
            @SerializedName("href")
            val href: String
    )
}
