/*
 * Immutable event holding a float progress value and a force flag.
 */
package com.sina.book.engine.entity.eventbusbean;

public class EBProgressEvent {

    /**
     * No range is enforced; whatever float is passed, negative or above any maximum, is stored as
     * given.
     */
    private float progress;
    private boolean force;

    public EBProgressEvent(float progress, boolean force) {
        this.progress = progress;
        this.force = force;
    }

    public float getProgress() {
        return progress;
    }

    public boolean isForce() {
        return force;
    }
}
