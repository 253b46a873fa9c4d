/*
 * Plugs a fastjson-based reply parser into Retrofit.
 */
package app.net

import app.base.ApiResponse
import com.alibaba.fastjson.JSON
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Reads each reply body as the ApiResponse envelope; "data" stays JSON text.
 */
class JsonConverterFactory : Converter.Factory() {
    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *> {
        // The requested type is ignored, so every body parses as ApiResponse; use closes the body
        // even when parsing throws.
        return Converter<ResponseBody, ApiResponse> { body -> body.use { JSON.parseObject(it.string(), ApiResponse::class.java) } }
    }

    companion object {
        fun create() = JsonConverterFactory()
    }
}
