// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2.V2TIMSDKListener): connection state of the SDK.
package com.tencent.imsdk.v2;

public abstract class V2TIMSDKListener {
    public void onConnecting() {
    }

    public void onConnectSuccess() {
    }

    public void onConnectFailed(int code, String error) {
    }
}
