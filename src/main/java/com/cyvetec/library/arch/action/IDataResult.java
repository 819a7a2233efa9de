package com.cyvetec.library.arch.action;

import com.cyvetec.library.base.listener.IErrorException;

/**
 * Where a repository delivers the result of a load.
 */
public interface IDataResult<T> {

    void onDataSucceed(T data);

    void onDataFailed(IErrorException errorException);
}
