/*
 * Gson data classes for a JSON payload that holds a list of issues under "value". Each issue has
 * release entries, a page count, identifiers, date parts and an optional version. Gson binds each
 * field by its @SerializedName string, so a Kotlin property can be renamed freely, but that string
 * must keep matching the JSON key.
 */
package com.evdarix.lib.mlkc.operations.dtos

import com.google.gson.annotations.SerializedName

data class GetIssueDto(
    @SerializedName("value")
    val value: List<IssueDto>,
) {
    /**
     * Gson fills fields by reflection, so a key missing from the JSON leaves a non-null property
     * here null at runtime, despite its type.
     */
    data class IssueDto(
        @SerializedName("releases")
        val releases: List<IssueReleaseDto>,
        @SerializedName("number_of_pages")
        val numberOfPages: Int,
        @SerializedName("mid")
        val mid: String,
        @SerializedName("product_ids")
        val productIds: List<String>,
        @SerializedName("month")
        val month: Int,
        @SerializedName("year")
        val year: Int,
        @SerializedName("date")
        val date: String,
        @SerializedName("day")
        val day: Int,
        @SerializedName("version")
        val version: VersionDto?,
    ) {
        data class IssueReleaseDto(
            @SerializedName("format")
            val format: String,
            @SerializedName("size")
            val size: Long,
        )

        /**
         * isMain stays the raw JSON string; nothing here turns it into a Boolean.
         */
        data class VersionDto(
            @SerializedName("name")
            val name: String,
            @SerializedName("mid")
            val mid: String,
            @SerializedName("is_main")
            val isMain: String,
        )
    }
}
