package com.cyvetec.library.net.interceptor;

import com.cyvetec.library.net.log.Logger;

public interface INetLoggerConfig {

    Level getLevel();

    Logger getLogger();
}
