package com.garnotra;

/**
 * A named event for Garnotra.sendEvent(EventType).
 */
public class EventType {

    final String name;

    public EventType(String name) {
        this.name = name;
    }
}
