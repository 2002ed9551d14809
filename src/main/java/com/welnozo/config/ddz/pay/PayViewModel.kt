/*
 * Sends payment and membership requests to the backend with Retrofit and publishes the parsed
 * results through LiveData fields that the UI can observe. Each request method builds its own
 * Retrofit client on NConstant.XyUrl and enqueues the call asynchronously. It then reads the raw
 * body as a JSON envelope holding "code", "msg" and "data". A code of 401 opens LoginActivity, 500
 * shows msg as a toast, and 200 deserialises "data" with Gson and posts it to the matching field.
 */
package com.welnozo.config.ddz.pay

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welnozo.config.ddz.NAPi
import com.welnozo.config.ddz.NConstant
import com.welnozo.config.ddz.bean.PayMemberResult
import com.welnozo.yao.activity.login.LoginActivity
import com.welnozo.yao.activity.view.extend.loge
import com.welnozo.yao.activity.view.extend.toast
import com.welnozo.yao.other.SP
import me.simple.ktx.isNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Holds no request state between calls; the LiveData fields are the only state shared with
 * observers.
 */
class PayViewModel : ViewModel() {
    val mPaySingleResult = MutableLiveData<PaySingleResult>() // 用于存储用户订单数据
    val mPayMemberResult = MutableLiveData<PayMemberResult>() // 用于存储用户订单数据
    /**
     * Filled only by getMemberType, with one entry per element of the response's "data" array.
     */
    val mMemberTypeResult = MutableLiveData<List<MemberTypeResult>>() // 用于存储充值类型数据
    val mSyncTransResult = MutableLiveData<SyncTransResult>()

    /**
     * Reads msg and code from an envelope the caller has already parsed, and uses json only for
     * logging. It returns the code so the caller can do its own branching, for example on 200.
     * getString and getInt throw JSONException when "msg" or "code" is missing, so the caller must
     * handle that.
     */
    fun checkCode(mContext: Context, json: String,jsonObject: JSONObject,tag: String): Int {
        Log.e("s",json)
        val msg = jsonObject.getString("msg")
        val code = jsonObject.getInt("code")
        when (code) {
            401 -> {
                mContext.startActivity(Intent(mContext, LoginActivity::class.java))
            }
            500 ->{
                toast(msg)
            }
        }
        return code
    }

    fun paySingle(mContext: Context, params: Map<String, String>) {
        // The client is built without a converter, so the call yields a raw ResponseBody and every
        // callback parses JSON by hand.
        val mRetrofit = Retrofit.Builder().baseUrl(NConstant.XyUrl).build()
        val request = mRetrofit.create(NAPi::class.java)
        // The stored token goes with the request; a token the server rejects comes back as code
        // 401 and leads to the login screen.
        val mToken: String = SP.mToken
        // Serialises the map as a flat JSON object of strings, so mapOf("id" to "3") is sent as
        // {"id":"3"}.
        val strEntity = Gson().toJson(params)
        val body: RequestBody =
            strEntity.toRequestBody("application/json;charset=utf-8".toMediaType())
        request.userPaySingle(mToken, body).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {

                try {
                    // body() is null when the HTTP status is not 2xx, so !! throws here and the
                    // catch below swallows it. string() consumes the body, so it can be read only
                    // once.
                    val json = response.body()!!.string()
                    loge("json:${json}")
                    val jsonObject: JSONObject = JSONObject(json)
                    // A missing "msg" throws before code is read, so even a 200 envelope without
                    // msg posts nothing.
                    val msg: String = jsonObject.getString("msg")
                    val code = jsonObject.getInt("code")
                    when (code) {
                        401 -> {
                            val intent = Intent(mContext, LoginActivity::class.java)
                            mContext.startActivity(intent)
                            // Ends the callback at once, so nothing after the when runs for an
                            // expired session.
                            return
                        }
                        500 ->{
                            toast(msg)
                        }
                        200 -> {
                            // getJSONObject throws when "data" is absent or is not an object,
                            // which leaves mPaySingleResult unchanged.
                            val dataObject: JSONObject = jsonObject.getJSONObject("data")
                            loge("DATA1:${dataObject}")
                            val paySingleResult: PaySingleResult = Gson().fromJson(
                                dataObject.toString(), PaySingleResult::class.java
                            )
                            // postValue can be called from any thread, and observers receive only
                            // the latest value if several arrive quickly.
                            mPaySingleResult.postValue(paySingleResult)
                        }
                    }
                } catch (e: Exception) {
                    // Any parse or null-body failure is only printed, so observers get no signal
                    // that the request failed.
                    e.printStackTrace()
                }
            }

            // Runs for transport failures, such as no network or a timeout, and only logs them;
            // the LiveData is not touched.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Log.e("getNotesDataList:", t.toString())
            }
        })
    }

    /**
     * Follows the same request and envelope handling as paySingle, but posts to mPayMemberResult.
     */
    fun userPayMember(mContext: Context, params: Map<String, String>) {
        val mRetrofit = Retrofit.Builder().baseUrl(NConstant.XyUrl).build()
        val request = mRetrofit.create(NAPi::class.java)
        val mToken: String = SP.mToken
        val strEntity = Gson().toJson(params)
        val body: RequestBody =
            strEntity.toRequestBody("application/json;charset=utf-8".toMediaType())
        request.userPayMember(mToken, body).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                try {
                    val json = response.body()!!.string()
                    loge("userPayMember:${json}")
                    val jsonObject: JSONObject = JSONObject(json)
                    val msg: String = jsonObject.getString("msg")
                    val code = jsonObject.getInt("code")
                    when (code) {
                        401 -> {
                            val intent = Intent(mContext, LoginActivity::class.java)
                            mContext.startActivity(intent)
                            return
                        }
                        500 ->{
                            toast(msg)
                        }
                        200 -> {
                            // Throws when "data" is missing or is not an object, and control then
                            // goes straight to the catch.
                            val dataObject: JSONObject = jsonObject.getJSONObject("data")
                            if(dataObject.isNull()){
                                return
                            }
                            loge("DATA1:${dataObject}")
                            val payMemberResult: PayMemberResult = Gson().fromJson(
                                dataObject.toString(), PayMemberResult::class.java
                            )
                            mPayMemberResult.postValue(payMemberResult)
                        }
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
    /**
     * Sends no token, so this call does not depend on a stored login.
     */
    fun getMemberType(mContext: Context) {
        val mRetrofit = Retrofit.Builder().baseUrl(NConstant.XyUrl).build()
        val request = mRetrofit.create(NAPi::class.java)
        request.getMemberType().enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                try {
                    val json = response.body()!!.string()
                    val jsonObject: JSONObject = JSONObject(json)
                    val msg: String = jsonObject.getString("msg")
                    val code = jsonObject.getInt("code")
                    when (code) {
                        401 -> {
                            val intent = Intent(mContext, LoginActivity::class.java)
                            mContext.startActivity(intent)
                            return
                        }
                        500 ->{
                            toast(msg)
                        }
                        200 -> {
                            // In this response "data" must be an array; an object or a missing key
                            // throws and nothing is posted.
                            val jsonArray: JSONArray = jsonObject.getJSONArray("data")
                            // The TypeToken keeps the generic element type that erasure would
                            // drop, so Gson builds MemberTypeResult objects instead of generic
                            // maps.
                            val typedef: Type =
                                object : TypeToken<ArrayList<MemberTypeResult?>?>() {}.type
                            val memberTypeList: ArrayList<MemberTypeResult> =
                                Gson().fromJson(jsonArray.toString(), typedef)
                            // An empty "data" array posts an empty list, which observers can tell
                            // apart from no response at all.
                            mMemberTypeResult.postValue(memberTypeList)
                        }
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

    /**
     * Handles only 401 and 500; a 200 response is logged but not parsed or posted to any field.
     */
    fun getUserPayList(mContext: Context) {
        val mRetrofit = Retrofit.Builder().baseUrl(NConstant.XyUrl).build()
        val request = mRetrofit.create(NAPi::class.java)
        val mToken: String = SP.mToken
        request.userPayList(mToken).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                try {
                    val json = response.body()!!.string()
                    val jsonObject: JSONObject = JSONObject(json)
                    // Logs the whole response body, labelled as the user's orders, and this log is
                    // the only place a successful result appears.
                    loge("我的订单：$json")
                    val msg: String = jsonObject.getString("msg")
                    val code = jsonObject.getInt("code")
                    when (code) {
                        401 -> {
                            val intent = Intent(mContext, LoginActivity::class.java)
                            mContext.startActivity(intent)
                            return
                        }
                        500 ->{
                            toast(msg)
                        }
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
}
