/*
 * Keeps one shared thread pool for background preload work, reached through the lazily created
 * singleton instance. getThreadPool builds the pool on its first call and returns that same pool
 * until shutdownAll stops its threads and clears the field. After that, the next call builds a new
 * pool.
 */
package com.cj.module_video_download.download

import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class VideoCacheUtils {

    val tag = "VideoCacheUtils"

    /**
     * Null until the first getThreadPool call, and null again after shutdownAll.
     */
    private var mThreadPool: ExecutorService? = null

    /**
     * 伴生对象
     */
    companion object {

        val instance: VideoCacheUtils by lazy { VideoCacheUtils() }

    }


    /**
     * 执行异步任务
     */
    fun getThreadPool(): ExecutorService? {

        if (mThreadPool == null) {
            // The work queue is an unbounded LinkedBlockingQueue, so tasks that arrive while 50
            // threads are busy wait in the queue instead of starting extra threads.
            mThreadPool = ThreadPoolExecutor(50
                , 100
                , 1L
                , TimeUnit.SECONDS
                , LinkedBlockingQueue()
                , DefaultThreadFactory()
                , ThreadPoolExecutor.DiscardPolicy())
        }
        return mThreadPool
    }


    /**
     * 销毁线程池
     */
    fun shutdownAll() {
        mThreadPool?.shutdownNow()
        mThreadPool = null
    }

    private class DefaultThreadFactory : ThreadFactory {
        var threadNum: Int = 0

        override fun newThread(runnable: Runnable): Thread {

            // Threads are named in creation order starting from 0, for example
            // MThreadTool-pool-thread-0 and then MThreadTool-pool-thread-1.
            val t = Thread(runnable, "MThreadTool-pool-thread-$threadNum")
            threadNum++
            return t
        }
    }
}
