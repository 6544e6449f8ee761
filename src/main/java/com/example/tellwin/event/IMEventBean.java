package com.example.tellwin.event;

/**
 * JSON of the IM messages the two phones exchange about an order; type 0 means none of ours.
 */
public class IMEventBean {
    /**
     * Gson leaves type at 0 when the field is absent, which reads as not ours.
     */
    public int type;
    public int classId;
    public String orderId;
}
