// Stand-in for the Facebook SDK's FacebookCallback (com.facebook): the outcome of a Facebook
// operation such as login.
package com.facebook

interface FacebookCallback<RESULT> {
    fun onSuccess(result: RESULT)

    fun onCancel()

    fun onError(error: FacebookException)
}
