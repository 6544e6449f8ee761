package com.example.tellwin.event;

/**
 * Asks the mine tab to reload the user info.
 */
public class MineEvent {
}
