// Stand-in for the Facebook SDK's AccessToken (com.facebook): the token of a logged-in user, with the
// app and user it belongs to.
package com.facebook

class AccessToken(val token: String, val applicationId: String, val userId: String)
