/*
 * Tags a result as Success with data, Error with only a message, or Loading with optional data.
 */
package br.com.pritedor.wallet.domain.common

sealed class Resource<T>(val data: T? = null, val msg: String? = null) {
    class Success<T>(data: T) : Resource<T>(data)
    class Error<T>(msg: String?) : Resource<T>(null, msg)
    class Loading<T>(data: T? = null) : Resource<T>(data)
}
