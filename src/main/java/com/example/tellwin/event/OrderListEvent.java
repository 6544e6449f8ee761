package com.example.tellwin.event;

/**
 * Asks an open order list to reload.
 */
public class OrderListEvent {
}
