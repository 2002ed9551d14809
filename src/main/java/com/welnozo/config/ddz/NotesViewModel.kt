/*
 * Issues the app's note-related requests to the server at NConstant.XyUrl and hands the results to
 * observers through the MutableLiveData fields declared first in the class. Each request method
 * builds its own Retrofit and NAPi proxy, turns its parameters into a JSON request body with Gson
 * where it has one, and enqueues the call. The callback reads the body as a string, passes it to
 * checkCode, and only on code 200 parses a part of the reply with Gson and posts it to one
 * LiveData field. Methods that send a token read SP.mToken at the moment they are called. A
 * non-200 code, a parse error or a network failure posts nothing, so observers see no update in
 * those cases.
 */
package com.welnozo.config.ddz

import android.content.Context
import android.content.Intent
import android.icu.util.VersionInfo
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welnozo.config.ddz.bean.DownloadNotesInfo
import com.welnozo.config.ddz.bean.DownloadResult
import com.welnozo.config.ddz.bean.FavoriteResult
import com.welnozo.config.ddz.bean.HistoryDownloadResult
import com.welnozo.config.ddz.bean.NotesDataListInfo
import com.welnozo.config.ddz.bean.NotesDetailInfo
import com.welnozo.config.ddz.bean.NotesTypeListInfo
import com.welnozo.yao.activity.login.LoginActivity
import com.welnozo.yao.activity.view.extend.toast
import com.welnozo.yao.other.SP
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class NotesViewModel : ViewModel() {

    /**
     * Filled by getScbTypeList with the whole raw response text rather than a parsed list, so any
     * observer has to parse the JSON itself.
     */
    val mNotesTypeString = MutableLiveData<String>()
    val mNotesTypeListInfo = MutableLiveData<MutableList<NotesTypeListInfo>>()
    val mNotesDataListInfo = MutableLiveData<MutableList<NotesDataListInfo>>()
    val mHistoryDownloadResult = MutableLiveData<MutableList<HistoryDownloadResult>>()
    /**
     * These three detail fields hold the same type. getNotesUnTokenDetail fills this one,
     * getNotesTokenDetail the next, and getNotesTokenFirstDetail the third, so an observer can
     * tell which request produced a value.
     */
    val mNotesDetailInfo = MutableLiveData<NotesDetailInfo>()
    val mNotesDetailTokenInfo = MutableLiveData<NotesDetailInfo>()
    val mNotesDetailFirstTokenInfo = MutableLiveData<NotesDetailInfo>()
    val mDownloadNotes = MutableLiveData<DownloadNotesInfo>()
    val mVersionInfo=MutableLiveData<VersionInfo>()
    /**
     * Epoch milliseconds as a string, taken once when the ViewModel is created and not refreshed
     * afterwards.
     */
    val timestamp = System.currentTimeMillis().toString()

    /**
     * The favorites list and the delete-favorite result are parsed to the same type but kept in
     * separate fields, so observers of one never receive the other's reply.
     */
    val mFavoriteResult = MutableLiveData<FavoriteResult>()
    val mDeleteFavoriteResult = MutableLiveData<FavoriteResult>()
    val mDownloadResult = MutableLiveData<DownloadResult>()

    /**
     * Shared status handler for every request in this class. A 401 opens LoginActivity and a 500
     * toasts the server's msg. Any other code is only returned to the caller, which posts nothing
     * unless it is 200. A body lacking msg or code throws JSONException, which the callers catch
     * and log.
     */
    fun checkCode(mContext: Context, json: String, jsonObject: JSONObject, tag: String): Int {
        Log.e(tag, json)
        // msg is read before code, so a reply that has code but no msg still throws before any
        // status handling runs.
        val msg = jsonObject.getString("msg")
        val code = jsonObject.getInt("code")
        if (code == 401) {
            mContext.startActivity(Intent(mContext, LoginActivity::class.java))
        } else if (code == 500) {
            msg.toast()
        }
        // 401 and 500 are returned as well, so the caller's 200 check fails for them too. For
        // example, {"code":401,"msg":"x"} opens LoginActivity, returns 401, and the caller posts
        // nothing.
        return code
    }

    fun getScbTypeList(mContext: Context) {
        // No converter factory is added, so the NAPi methods must return ResponseBody and every
        // reply is parsed by hand below with JSONObject and Gson.
        val retrofit = Retrofit.Builder()
            .baseUrl(NConstant.XyUrl)
            .build()
        val api = retrofit.create(NAPi::class.java)
        val call = api.getScbTypeList()
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                try {
                    // Retrofit gives a null body for non-2xx HTTP statuses, so !! throws
                    // NullPointerException in that case. It is caught and logged below, like a
                    // body that is not JSON.
                    val json = response.body()!!.string()
                    Log.e("json::", json)
                    val jsonObject = JSONObject(json)
                    // The tag only labels the Log.e line inside checkCode. It does not affect how
                    // the code is handled.
                    val code = checkCode(mContext, json, jsonObject, "getNTypeList")
                    if (code == 200) {
                        // The list sits under "data" here. A missing key or a non-array value
                        // throws JSONException, which is caught below.
                        val dataObject = jsonObject.getJSONArray("data")
                        // The anonymous TypeToken subclass keeps the generic type
                        // ArrayList<NotesTypeListInfo>, so Gson builds NotesTypeListInfo elements
                        // instead of plain maps.
                        val resultType = object : TypeToken<ArrayList<NotesTypeListInfo>>() {}.type
                        val notesTypeListInfo = Gson().fromJson<MutableList<NotesTypeListInfo>>(
                            dataObject.toString(),
                            resultType
                        )

                        // Flags only the first entry as selected. Three types give true, false,
                        // false, and an empty array leaves the loop with nothing to do.
                        for ((i, info) in notesTypeListInfo.withIndex()) {
                            if (i == 0) {
                                info.selected = true
                            } else {
                                info.selected = false
                            }
                        }
                        // The raw json string is posted, not the notesTypeListInfo list built
                        // above.
                        mNotesTypeString.postValue(json)
                    }
                } catch (e: Exception) {
                    // Any thrown exception, including the one raised by a null body or a missing
                    // key, ends up here, and the LiveData keeps its previous value.
                    e.printStackTrace()
                }
            }

            // A network failure is neither logged nor posted for this request.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {}
        })
    }

    //手抄报列表接口
    fun getNotesDataList(mContext: Context, mParam: HashMap<String, String>) {
        val retrofit = Retrofit.Builder()
            .baseUrl(NConstant.XyUrl)
            .build()
        val api = retrofit.create(NAPi::class.java)
        // Gson writes the map as a flat JSON object whose values stay strings. For example, {a=1}
        // becomes {"a":"1"}.
        val mParamJson = Gson().toJson(mParam)
        val body: RequestBody =
            mParamJson.toRequestBody("application/json;charset=utf-8".toMediaType())
        val call = api.getNotesDataList(body)
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                try {
                    val json = response.body()!!.string()
                    val jsonObject = JSONObject(json)
                    val code = checkCode(mContext, json, jsonObject, "getNotesDataList")
                    if (code == 200) {
                        // This endpoint returns its list under "rows" instead of "data", which
                        // getJSONArray requires to be an array.
                        val dataObject = jsonObject.getJSONArray("rows")
                        val resultType = object : TypeToken<ArrayList<NotesDataListInfo>>() {}.type
                        val notesDataListInfo = Gson().fromJson<MutableList<NotesDataListInfo>>(
                            dataObject.toString(),
                            resultType
                        )
                        mNotesDataListInfo.postValue(notesDataListInfo)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // Network failures are only logged, and observers get no signal.
                Log.e("getNotesDataList:", t.toString())
            }
        })
    }

    //手抄报详情接口（未登录）
    fun getNotesUnTokenDetail(mContext: Context, mainId: String) {
        val mParam: HashMap<String, String> = HashMap()
        mParam["userId"] = ""
        // No token goes to this endpoint. Only the two map entries make up the body.
        mParam["mainId"] = mainId
        val retrofit = Retrofit.Builder()
            .baseUrl(NConstant.XyUrl)
            .build()
        val api = retrofit.create(NAPi::class.java)
        val mParamJson = Gson().toJson(mParam)
        val body: RequestBody =
            mParamJson.toRequestBody("application/json;charset=utf-8".toMediaType())
        val call = api.getNotesUnTokenDetail(body)
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                try {
                    val json = response.body()!!.string()
                    val jsonObject = JSONObject(json)
                    val code = checkCode(mContext, json, jsonObject, "getNotesDataList")
                    if (code == 200) {
                        // The detail is a single object under "data", so it is parsed with the
                        // class directly and needs no TypeToken.
                        val dataObject = jsonObject.getJSONObject("data")
                        val notesDetailInfo = Gson().fromJson<NotesDetailInfo>(
                            dataObject.toString(),
                            NotesDetailInfo::class.java
                        )
                        mNotesDetailInfo.postValue(notesDetailInfo)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Log.e("getNotesDataList:", t.toString())
            }
        })
    }

    //手抄报详情接口
    fun getNotesTokenDetail(mContext: Context, mainId: String) {
        val mParam: HashMap<String, String> = HashMap()
        // The user id and, a few lines below, the token are read from SP when the request is
        // built. A login that updates SP after this call has no effect on it.
        mParam["userId"] = SP.mUserId.toString()
        mParam["mainId"] = mainId
        val retrofit = Retrofit.Builder()
            .baseUrl(NConstant.XyUrl)
            .build()
        Log.e("mUserId", "mUserId:" + SP.mUserId)
        val api = retrofit.create(NAPi::class.java)
        val mToken1 = SP.mToken
        val mParamJson = Gson().toJson(mParam)
        val body: RequestBody =
            mParamJson.toRequestBody("application/json;charset=utf-8".toMediaType())
        // The token travels as a separate argument to the API method, apart from the JSON body.
        val call = api.getNotesTokenDetail(mToken1, body)
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                try {
                    val json = response.body()!!.string()
                    val jsonObject = JSONObject(json)
                    val code = checkCode(mContext, json, jsonObject, "getNotesDetail")
                    if (code == 200) {
                        val dataObject = jsonObject.getJSONObject("data")
                        val notesDetailInfo = Gson().fromJson<NotesDetailInfo>(
                            dataObject.toString(),
                            NotesDetailInfo::class.java
                        )
                        // The result goes to the token detail field, not to mNotesDetailInfo, even
                        // though the type is the same.
                        mNotesDetailTokenInfo.postValue(notesDetailInfo)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Log.e("getNotesDataList:", t.toString())
            }
        })
    }

    //手抄报详情接口
    fun getNotesTokenFirstDetail(mContext: Context, mainId: String) {
        val mParam: HashMap<String, String> = HashMap()
        mParam["userId"] = SP.mUserId.toString()
        mParam["mainId"] = mainId
        val retrofit = Retrofit.Builder()
            .baseUrl(NConstant.XyUrl)
            .build()
        Log.e("mUserId", "mUserId:" + SP.mUserId)
        val api = retrofit.create(NAPi::class.java)
        val mToken1 = SP.mToken
        val mParamJson = Gson().toJson(mParam)
        val body: RequestBody =
            mParamJson.toRequestBody("application/json;charset=utf-8".toMediaType())
        // Calls the same endpoint as getNotesTokenDetail with the same parameters. The only
        // difference is the LiveData that receives the result.
        val call = api.getNotesTokenDetail(mToken1, body)
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                try {
                    val json = response.body()!!.string()
                    val jsonObject = JSONObject(json)
                    val code = checkCode(mContext, json, jsonObject, "getNotesDetail")
                    if (code == 200) {
                        val dataObject = jsonObject.getJSONObject("data")
                        val notesDetailInfo = Gson().fromJson<NotesDetailInfo>(
                            dataObject.toString(),
                            NotesDetailInfo::class.java
                        )
                        // Posting to a separate field lets a screen treat its first detail load
                        // apart from later reloads that go through getNotesTokenDetail.
                        mNotesDetailFirstTokenInfo.postValue(notesDetailInfo)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Log.e("getNotesDataList:", t.toString())
            }
        })
    }

    //手抄报下载
    fun downloadNotes(mContext: Context, resumeId: String) {
        val mParam: HashMap<String, String> = HashMap()
        // The body carries resumeId and the current user id, and the token is passed alongside.
        mParam["resumeId"] = resumeId
        mParam["userId"] = SP.mUserId.toString()
        val retrofit = Retrofit.Builder()
            .baseUrl(NConstant.XyUrl)
            .build()
        val api = retrofit.create(NAPi::class.java)
        val mToken1 = SP.mToken
        val mParamJson = Gson().toJson(mParam)
        val body = mParamJson.toRequestBody("application/json;charset=utf-8".toMediaType())
        val call = api.downloadNotes(mToken1, body)
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                try {
                    val json = response.body()!!.string()
                    // Logs the full raw reply before parsing, in addition to the log that
                    // checkCode writes.
                    Log.e("手抄报下载", json)
                    val jsonObject = JSONObject(json)
                    val code = checkCode(mContext, json, jsonObject, "downloadNotes")
                    if (code == 200) {
                        // Needs an object under "data". A missing or non-object value throws and
                        // skips the post.
                        val dataObject = jsonObject.getJSONObject("data")
                        val downloadNotesInfo = Gson().fromJson<DownloadNotesInfo>(
                            dataObject.toString(),
                            DownloadNotesInfo::class.java
                        )
                        // Only a 200 reply that parses fully reaches observers of mDownloadNotes.
                        mDownloadNotes.postValue(downloadNotesInfo)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Log.e("getNotesDataList:", t.toString())
            }
        })
    }

    //下载历史列表
    fun userDownloadList(mContext: Context, mParam: HashMap<String, String>) {
        val retrofit = Retrofit.Builder()
            .baseUrl(NConstant.XyUrl)
            .build()
        val api = retrofit.create(NAPi::class.java)
        val mToken1 = SP.mToken
        val mParamJson = Gson().toJson(mParam)
        val body: RequestBody =
            mParamJson.toRequestBody("application/json;charset=utf-8".toMediaType())
        // The caller's map is sent unchanged as the body, and the token is passed alongside it.
        val call = api.userDownloadList(mToken1, body)
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                try {
                    val json = response.body()!!.string()
                    val jsonObject = JSONObject(json)
                    val code = checkCode(mContext, json, jsonObject, "userDownloadList")
                    if (code == 200) {
                        // Like the notes list, the history list is read from "rows" and parsed
                        // through a TypeToken for HistoryDownloadResult elements.
                        val dataObject = jsonObject.getJSONArray("rows")
                        val resultType = object : TypeToken<ArrayList<HistoryDownloadResult>>() {}.type
                        val historyDownloadResults = Gson().fromJson<MutableList<HistoryDownloadResult>>(
                            dataObject.toString(),
                            resultType
                        )
                        // Each successful reply replaces the whole posted list, so an observer
                        // that appends pages must keep the earlier pages itself.
                        mHistoryDownloadResult.postValue(historyDownloadResults)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Log.e("getNotesDataList:", t.toString())
            }
        })
    }

    //我的收藏列表
    fun favoritesMy(mContext: Context,mParam: HashMap<String, String>){
        val retrofit = Retrofit.Builder()
            .baseUrl(NConstant.XyUrl)
            .build()
        val api = retrofit.create(NAPi::class.java)
        val mToken1 = SP.mToken
        val mParamJson = Gson().toJson(mParam)
        val body: RequestBody =
            mParamJson.toRequestBody("application/json;charset=utf-8".toMediaType())
        val call = api.favoritesMy(mToken1, body)
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                try {
                    val json = response.body()!!.string()
                    val jsonObject = JSONObject(json)
                    val code = checkCode(mContext, json, jsonObject, "favoritesMy")
                    if (code == 200) {
                        // Unlike the list and detail methods, this parses the whole reply,
                        // envelope included, so FavoriteResult has to match the top-level fields.
                        val favoriteResult = Gson().fromJson<FavoriteResult>(
                            json,
                            FavoriteResult::class.java
                        )
                        mFavoriteResult.postValue(favoriteResult)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Log.e("getNotesDataList:", t.toString())
            }
        })
    }

    //删除收藏
    fun deleteFavoritesMy(mContext: Context,favoritesId: String){
        val retrofit = Retrofit.Builder()
            .baseUrl(NConstant.XyUrl)
            .build()
        val api = retrofit.create(NAPi::class.java)
        val mToken1 = SP.mToken
        // No JSON body is built here. The favorite id goes straight to the API method along with
        // the token.
        val call = api.deleteFavoritesMy(mToken1,favoritesId)
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                try {
                    val json = response.body()!!.string()
                    val jsonObject = JSONObject(json)
                    val code = checkCode(mContext, json, jsonObject, "deleteFavoritesMy")
                    if (code == 200) {
                        // The whole reply is parsed again, reusing FavoriteResult for the delete
                        // response.
                        val favoriteResult = Gson().fromJson<FavoriteResult>(
                            json,
                            FavoriteResult::class.java
                        )
                        // The value is posted to mDeleteFavoriteResult, so observers of the
                        // favorites list are not triggered by a delete.
                        mDeleteFavoriteResult.postValue(favoriteResult)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Log.e("getNotesDataList:", t.toString())
            }
        })
    }

    //下载接口
    fun downloadHand(mContext: Context,mainId: String){
        val retrofit = Retrofit.Builder()
            .baseUrl(NConstant.XyUrl)
            .build()
        val api = retrofit.create(NAPi::class.java)
        val mToken1 = SP.mToken
        // Like deleteFavoritesMy, this passes the id directly to the API method instead of sending
        // a JSON body.
        val call = api.downloadHand(mToken1,mainId)
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                try {
                    val json = response.body()!!.string()
                    val jsonObject = JSONObject(json)
                    val code = checkCode(mContext, json, jsonObject, "downloadHand")
                    if (code == 200) {
                        // The full reply is parsed into DownloadResult, not just a "data" field,
                        // so that class must follow the top-level layout.
                        val downloadResult = Gson().fromJson<DownloadResult>(
                            json,
                            DownloadResult::class.java
                        )
                        mDownloadResult.postValue(downloadResult)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // Only this method logs failures under its own name. The other methods log under
                // "getNotesDataList:".
                Log.e("downloadHand:", t.toString())
            }
        })
    }
}
