/*
 * Declares one Retrofit GET that fetches a page of search results, sending word, limit and page as
 * query strings.
 */
package com.lf.config.net

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/** The search and picture API. */
interface APi {
    @GET("api/v1/search")
    fun getSearch(
        @Query("word") word: String,
        @Query("limit") limit: String,
        @Query("page") page: String
    ): Call<ResponseBody>
}
