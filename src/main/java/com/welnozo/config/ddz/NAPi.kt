/*
 * Retrofit endpoints of the app's own server, covering template types, lists and details,
 * downloads, favourites, payment, user info and login. Calls that need a signed-in user take the
 * token as the Authorization header, and the rest go without one. Every call returns a raw
 * ResponseBody that callers parse themselves.
 */
package com.welnozo.config.ddz

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/** The app's own server. Built without a converter, so bodies are raw JSON. */
interface NAPi {
    @GET("scb/type/list")
    fun getScbTypeList(): Call<ResponseBody>

    @POST("scb/main/list")
    fun getNotesDataList(@Body body: RequestBody): Call<ResponseBody>

    /**
     * Anonymous detail request; the next call asks the "/user" path and sends the token.
     */
    @POST("scb/main/detail")
    fun getNotesUnTokenDetail(@Body body: RequestBody): Call<ResponseBody>

    @POST("scb/main/detail/user")
    fun getNotesTokenDetail(@Header("Authorization") token: String, @Body body: RequestBody): Call<ResponseBody>

    @POST("scb/download/notes")
    fun downloadNotes(@Header("Authorization") token: String, @Body body: RequestBody): Call<ResponseBody>

    @POST("scb/download/list")
    fun userDownloadList(@Header("Authorization") token: String, @Body body: RequestBody): Call<ResponseBody>

    @POST("scb/favorites/list")
    fun favoritesMy(@Header("Authorization") token: String, @Body body: RequestBody): Call<ResponseBody>

    /**
     * The id travels in the path, so this delete has no body.
     */
    @DELETE("scb/favorites/{favoritesId}")
    fun deleteFavoritesMy(@Header("Authorization") token: String, @Path("favoritesId") favoritesId: String): Call<ResponseBody>

    /**
     * A GET with the id in the path rather than a JSON body.
     */
    @GET("scb/download/hand/{mainId}")
    fun downloadHand(@Header("Authorization") token: String, @Path("mainId") mainId: String): Call<ResponseBody>

    @POST("pay/single")
    fun userPaySingle(@Header("Authorization") token: String, @Body body: RequestBody): Call<ResponseBody>

    @POST("pay/member")
    fun userPayMember(@Header("Authorization") token: String, @Body body: RequestBody): Call<ResponseBody>

    /**
     * Needs no token, unlike every other call under "pay/".
     */
    @GET("pay/member/types")
    fun getMemberType(): Call<ResponseBody>

    @GET("pay/list")
    fun userPayList(@Header("Authorization") token: String): Call<ResponseBody>

    @GET("user/info")
    fun getUserInfo(@Header("Authorization") token: String): Call<ResponseBody>

    @POST("user/login/wechat")
    fun login(@Body body: RequestBody): Call<ResponseBody>
}
