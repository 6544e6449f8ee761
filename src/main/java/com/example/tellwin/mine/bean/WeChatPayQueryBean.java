package com.example.tellwin.mine.bean;

/**
 * No screen reads this payload, so it has no fields.
 */
public class WeChatPayQueryBean {
}
