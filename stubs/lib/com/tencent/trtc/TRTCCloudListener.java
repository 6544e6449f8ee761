// Stand-in for the Tencent TRTC SDK (com.tencent.trtc.TRTCCloudListener): room events of TRTCCloud.
package com.tencent.trtc;

public abstract class TRTCCloudListener {
    /**
     * result > 0: ms it took to enter; < 0: error code.
     */
    public void onEnterRoom(long result) {
    }

    public void onExitRoom(int reason) {
    }
}
