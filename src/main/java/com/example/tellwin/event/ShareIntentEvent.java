package com.example.tellwin.event;

/**
 * Asks MainActivity to open the share link AppHelper holds.
 */
public class ShareIntentEvent {
}
