// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2.V2TIMSDKConfig): init options.
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
    /**
     * The level is ignored in this stub, unlike the SDK, where the config sets the log level it
     * writes at.
     */
    public void setLogLevel(int logLevel) {
    }
}
