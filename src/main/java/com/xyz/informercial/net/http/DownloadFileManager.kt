/*
 * Copies a streamed OkHttp response body to a local file, creating the parent directory first and
 * deleting any file already at the target. It reports the outcome as true or false instead of
 * throwing.
 */
package com.xyz.informercial.net.http

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

import okhttp3.ResponseBody

class DownloadFileManager {

    // 下载文件
    private fun writeResponseBodyToDisk(body: ResponseBody, filePath: String, fileName: String): Boolean {
        try {
            val parentFile = File(filePath)
            if (!parentFile.exists()) {
                parentFile.mkdirs()
            }

            val realFile = File(fileName)
            if (realFile.exists()) {
                realFile.delete()
            }

            var inputStream: InputStream? = null
            var outputStream: OutputStream? = null

            try {
                // The buffer holds 4096 bytes, and each write passes only the count just read, so
                // a short final chunk is not padded.
                val fileReader = ByteArray(1024 * 4)
                inputStream = body.byteStream()
                outputStream = FileOutputStream(realFile)
                while (true) {
                    val read = inputStream.read(fileReader)

                    if (read == -1) {
                        break
                    }
                    outputStream.write(fileReader, 0, read)
                }
                outputStream.flush()

                return true
            } catch (e: IOException) {
                return false
            } finally {
                inputStream?.close()
                outputStream?.close()
            }
        } catch (e: IOException) {
            // This also catches failures while preparing the directory or file, and an IOException
            // thrown by close in the inner finally.
            return false
        }
    }
}
