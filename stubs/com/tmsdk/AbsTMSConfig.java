package com.tmsdk;
/* Stand-in for Tencent TMSDK (com.tmsdk, not served): an ad/task service, so it does no real work. */

public abstract class AbsTMSConfig {
    public abstract String getServerAddress();
}
