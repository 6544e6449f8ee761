// Stand-in for the Tencent TRTC SDK (com.tencent.trtc.TRTCCloudListener): the room entry event of TRTCCloud.
package com.tencent.trtc;

public abstract class TRTCCloudListener {
    /**
     * result > 0: ms it took to enter; < 0: error code.
     */
    public void onEnterRoom(long result) {
    }
}
