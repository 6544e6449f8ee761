package com.example.tellwin.event;

/**
 * Asks an open order detail screen to reload.
 */
public class OrderDetailEvent {
}
