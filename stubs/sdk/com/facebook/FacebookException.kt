// Stand-in for the Facebook SDK's FacebookException (com.facebook): an error from a Facebook call.
package com.facebook

open class FacebookException(message: String?) : RuntimeException(message)
