package com.cyvetec.library.collector

class CollectorErrorException(message: String?) : RuntimeException(message)
