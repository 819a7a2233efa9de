package com.cyvetec.library.base.listener;

/**
 * An error a request ends with, identified by its code.
 */
public interface IErrorException {

    int getCode();
}
