package com.cyvetec.library.account.api

/**
 * Work a caller hands over with a login request (IKKAccountOperation.executeTask).
 */
abstract class Task
