package com.bribeza.core.util;

/**
 * A receiver of chat messages (no members yet).
 */
public interface MessageCallback {
}
