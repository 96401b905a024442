/*
 * Gson data classes for a JSON payload that holds an "articles" array. Each article has a required
 * mid, mostly nullable text and image fields, hide-before and hide-after strings, an active flag,
 * an optional target and an optional date split into parts. Only the mid is non-null in the type,
 * so readers of these objects must handle every other field being absent.
 */
package com.evdarix.lib.mlkc.operations.dtos

import com.google.gson.annotations.SerializedName

data class PressReviewRetrieveArticlesDto(
    @SerializedName("articles")
    val articles: List<ArticleDto>,
) {
    /**
     * hideBefore and hideAfter are kept as unparsed strings, and active is a nullable Boolean, so
     * a missing flag is neither true nor false.
     */
    data class ArticleDto(
        @SerializedName("mid")
        val mid: String,
        @SerializedName("title")
        val title: String?,
        @SerializedName("content")
        val content: String?,
        @SerializedName("author")
        val author: String?,
        @SerializedName("backgroundImage")
        val backgroundImage: String?,
        @SerializedName("logoImage")
        val logoImage: String?,
        @SerializedName("hideBefore")
        val hideBefore: String?,
        @SerializedName("hideAfter")
        val hideAfter: String?,
        @SerializedName("active")
        val active: Boolean?,
        @SerializedName("target")
        val target: TargetDto?,
        @SerializedName("date")
        val date: DateDto?,
    ) {
        /**
         * Unlike the other fields here, year, month and day are non-null Ints, which Gson leaves
         * at 0 when a key is missing.
         */
        data class DateDto(
            @SerializedName("year")
            val year: Int,
            @SerializedName("month")
            val month: Int,
            @SerializedName("day")
            val day: Int
        )

        /**
         * Every target field is nullable, and nothing here ties which of issueMid, articleMid or
         * page is set to the value of type.
         */
        data class TargetDto(
            @SerializedName("type")
            val type: String?,
            @SerializedName("issueMid")
            val issueMid: String?,
            @SerializedName("articleMid")
            val articleMid: String?,
            @SerializedName("page")
            val page: Int?,
        )
    }
}
