package com.example.tellwin.event;

/**
 * Asks CallService to reconnect its WebSocket (the token changed).
 */
public class WebSocketEvent {
}
