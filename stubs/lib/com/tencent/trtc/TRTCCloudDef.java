// Stand-in for the Tencent TRTC SDK (com.tencent.trtc.TRTCCloudDef): the room entry parameters.
package com.tencent.trtc;

public class TRTCCloudDef {
    public static class TRTCParams {
        public String userId;
        public int roomId;

        /**
         * sdkAppId and userSig are dropped, so no signature is ever checked, unlike TRTC, which
         * refuses room entry with a bad userSig.
         */
        public TRTCParams(int sdkAppId, String userId, String userSig, int roomId) {
            this.userId = userId;
            this.roomId = roomId;
        }
    }
}
