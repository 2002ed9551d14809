/*
 * Wires two buttons to Kotlin Flow experiments and logs each step. initFlow builds a cold string
 * flow into mFlow once the activity reaches STARTED. Each press of mButton then collects it afresh
 * and writes the value into both views. mButton2 runs a separate number flow that blocks the
 * caller until it finishes.
 */
package com.welnozo.config

import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.welnozo.yao.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.flow.onStart

class TestActivity :AppCompatActivity(){

    /**
     * Both view properties look up their view on every read, so they need setContentView to have
     * run, and mButton resolves the same id that gets the click listener.
     */
    private val mTextView: TextView
        get() = findViewById(R.id.mTextView)
    private val mButton: TextView
        get() = findViewById(R.id.mButton)
    lateinit var mFlow:Flow<String>




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test)

        findViewById<Button>(R.id.mButton).setOnClickListener {
            Log.d("测试", "button1")
            // Collecting needs mFlow to be assigned by initFlow, which happens only after STARTED;
            // since the flow is cold, every click reruns the whole chain.
            lifecycleScope.launch {
                mFlow.collect {
                    mTextView.setText(it)
                    mButton.setText(it)
                    Log.d("测试", "mBtnContent1:" + mTextView.text)
                }
            }

        }
        initFlow()

        //协程测试
        Log.d("测试", "button2")
        val mButton2 = this.findViewById<Button>(R.id.mButton2)

        mButton2.setOnClickListener {
            collectSquares()
        }
    }


    /**
     * runBlocking holds the calling main thread for about 500 ms; flowOn moves the builder and the
     * squaring to IO, while collect prints 1, 4, 9, 16, 25 on the caller.
     */
    fun collectSquares() = runBlocking<Unit> {
        val flow = flow<Int> {
            for (i in 1..5) {
                delay(100L)
                emit(i)
            }
        }
        flow.map { it * it }.flowOn(Dispatchers.IO).collect { value ->
            println("${Thread.currentThread().name}: $value")
        }
    }

    /**
     * 初始化并监测flow数据。
     */
    private fun initFlow() {
        // Every flow built below shares sendNum, so it counts collections across clicks and
        // reassignments.
        var sendNum = 0
        lifecycleScope.launch {
            // Each time the activity re-enters STARTED, this block runs again and replaces mFlow
            // with a new flow.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    mFlow = flow<String> {
                        sendNum++
                        emit("sendValue:\$111")
                    }
                        .flowOn(Dispatchers.IO)
                        //过滤空字符串
                        .filter {
                            return@filter it.length > 0
                        }
                        //没有数据时
                        .onEmpty {
                            Log.d("测试", "onEmpty")
                        }
                        //开始接收到数据前
                        .onStart {
                            Log.d("测试", "onStart")
                        }
                        //每次接收到数据时
                        .onEach {
                            Log.d("测试", "onEach: $it")
                        }
                        //如果cancel任务会走onCompletion
                        .onCompletion {
                            Log.d("测试", "onCompletion: $it")
                        }
                        .catch {
                            it.message?.let {
                                Log.d("测试", "message: $it")
                            }
                        }
                }
            }
        }

    }


}
