package com.cyvetec.library.libabroadsocial.libapi.net

/**
 * Answer of the email sign-up (v2/passport/email/signup). Nothing of it is read yet.
 */
class EmailLogin
