package com.talrivel.present;

/**
 * Base of every presenter. V is the view interface the subclass keeps from its own constructor.
 */
public abstract class BasePersenter<V> {

    /**
     * First load of the screen's data.
     */
    public abstract void fectch();
}
