package com.example.tellwin.event;

/**
 * A call or classroom signal for the answer screens: a TRTC state (3000xx) from CallService, or
 * an IM message type (1001 whiteboard, 1002 choose answer type, 1003 answer ended).
 */
public class CallEvent {
    /**
     * One of the TRTC states or IM types named above; 0 is none of them.
     */
    public int type;
    public int callType;
    public int classId;
    public String orderId;
    public String userId;
    public boolean isVideoAvailable;
}
