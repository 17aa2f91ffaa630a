package ads

import connect.Call
import http.HttpResponse
import java.io.IOException

/** Hears how an HTTP call ended (OkHttp's Callback): the failure, or the response. */
interface HttpCallback {
    fun onFailure(call: Call, e: IOException)

    fun onHttpResponse(call: Call, response: HttpResponse)
}
