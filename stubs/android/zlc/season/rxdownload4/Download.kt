// Stands for the download()/file() extensions of RxDownload4 (not served here): a plain OkHttp GET
// written to a part file, then moved to savePath/saveName, with progress and completion as a
// Flowable on the io scheduler. Disposing the subscription cancels the call.
package zlc.season.rxdownload4

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import zlc.season.rxdownload4.task.Task
import java.io.File
import java.io.IOException

private val client by lazy { OkHttpClient() }

fun Task.file(): File = File(savePath, saveName)

fun Task.download(): Flowable<Progress> = Flowable.create<Progress>({ emitter ->
    val call = client.newCall(Request.Builder().url(url).build())
    emitter.setCancellable { call.cancel() }
    try {
        call.execute().use { response ->
            val body = response.body
            if (!response.isSuccessful || body == null) throw IOException("HTTP ${response.code} for $url")
            val target = file()
            target.parentFile?.mkdirs()
            val part = File(target.path + ".download")
            var done = 0L
            body.byteStream().use { input ->
                part.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        done += n
                        emitter.onNext(Progress(done, body.contentLength()))
                    }
                }
            }
            if (!part.renameTo(target)) throw IOException("cannot move ${part.path} to ${target.path}")
        }
        emitter.onComplete()
    } catch (e: IOException) {
        emitter.tryOnError(e) // a cancelled download reports nothing
    }
}, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())
