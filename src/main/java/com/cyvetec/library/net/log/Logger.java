package com.cyvetec.library.net.log;

public interface Logger {

    void log(String message);
}
