package com.example.tellwin.home.bean;

/**
 * No screen reads this payload, so it has no fields.
 */
public class BannerBean {
}
