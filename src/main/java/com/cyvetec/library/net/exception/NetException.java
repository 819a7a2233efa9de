package com.cyvetec.library.net.exception;

import com.cyvetec.library.base.listener.IErrorException;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLException;

/**
 * A failed request. The code is the business code for CODE_ERROR, the HTTP status for
 * HTTP_ERROR, and one of the client codes below otherwise.
 */
public class NetException extends Exception implements IErrorException {

    public static final int CODE_CONNECT_EXCEPTION = -20191021;
    public static final int CODE_SOCKET_TIMEOUT = -20191022;
    public static final int CODE_NET_EXCEPTION = -20191023;
    public static final int CODE_SSL_EXCEPTION = -20191024;
    public static final int CODE_PARSE_EXCEPTION = -20191025;

    private final NetExceptionType exceptionType;
    private final int code;

    public NetException(NetExceptionType exceptionType, int code, String message, Throwable cause) {
        super(message, cause);
        this.exceptionType = exceptionType;
        this.code = code;
    }

    public NetException(NetExceptionType exceptionType, int code, String message) {
        this(exceptionType, code, message, null);
    }

    public static NetException from(Throwable throwable) {
        if (throwable instanceof NetException) {
            return (NetException) throwable;
        }
        if (throwable instanceof SocketTimeoutException) {
            return new NetException(NetExceptionType.NETWORK_ERROR, CODE_SOCKET_TIMEOUT, throwable.getMessage(), throwable);
        }
        if (throwable instanceof ConnectException) {
            return new NetException(NetExceptionType.NETWORK_ERROR, CODE_CONNECT_EXCEPTION, throwable.getMessage(), throwable);
        }
        if (throwable instanceof SSLException) {
            return new NetException(NetExceptionType.NETWORK_ERROR, CODE_SSL_EXCEPTION, throwable.getMessage(), throwable);
        }
        if (throwable instanceof JsonParseException) {
            return new NetException(NetExceptionType.PARSE_ERROR, CODE_PARSE_EXCEPTION, throwable.getMessage(), throwable);
        }
        if (throwable instanceof IOException && "Canceled".equals(throwable.getMessage())) {
            return new NetException(NetExceptionType.CANCELED, CODE_NET_EXCEPTION, throwable.getMessage(), throwable);
        }
        return new NetException(NetExceptionType.NETWORK_ERROR, CODE_NET_EXCEPTION,
                throwable == null ? null : throwable.getMessage(), throwable);
    }

    public NetExceptionType getExceptionType() {
        return exceptionType;
    }

    @Override
    public int getCode() {
        return code;
    }

    public String errorMessage() {
        String message = getMessage();
        return message != null ? message : "";
    }
}
