/*
 * Exception carrying a server error code, message and raw response body.
 */
package com.rennonix.yepin.http

data class ApiException(var errCode: Int, var errMsg: String, val data: String?) : Exception() {

}
