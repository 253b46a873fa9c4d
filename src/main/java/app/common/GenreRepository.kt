/*
 * Requests the genre district list and passes it to a ResultCallback as GenreJob objects. A failed
 * request is reported as null.
 */
package app.common

import api.JobApiService
import app.base.ApiResponse
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import com.alibaba.fastjson.JSON
import com.rennonix.yepin.bean.GenreJob

/**
 * 拉取 GenreJob 列表的接口封装。
 */
class GenreRepository {
    companion object GenreActions {

        fun fetchGenreJobs(result: ResultCallback<List<GenreJob>?>) {
            RxHelper.getInstance().subscribe(
                ApiClient.getInstance().retrofit.create(JobApiService::class.java).getGenreDistrict(),
                GenreJobObserver(result)
            )
        }

        private class GenreJobObserver(
            private val listener: ResultCallback<List<GenreJob>?>
        ) : ApiObserver<ApiResponse>() {
            override fun onError(e: Throwable) {
                super.onError(e)
                // Calls super first, then null reaches the caller as the failure signal.
                listener.onResult(null)
            }

            override fun onSuccess(response: ApiResponse?) {
                // The response's data JSON is parsed as an array of GenreJob and handed to the
                // listener as is.
                listener.onResult(JSON.parseArray(response?.getDataJson(), GenreJob::class.java))
            }
        }
    }
}
