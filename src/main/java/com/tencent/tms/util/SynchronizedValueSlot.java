package com.tencent.tms.util;

/**
 * A value slot that dispatches {@link #set(Value)} and {@link #get()} to another
 * object while holding its lock.
 *
 * <p>This is just a simple wrapper to create a synchronized value.
 *
 * @see  ValueSlot
 */
final class SynchronizedValueSlot implements ValueSlot {
    
    private final ValueSlot delegate;
    
    /**
     * Creates a synchronized object.
     */
    public SynchronizedValueSlot(ValueSlot delegate) {
        this.delegate = delegate;
    }
    
    @Override
    public Value get() {
        // Locks on the delegate object itself, so other code synchronizing on that same object is
        // serialized with these calls.
        synchronized (delegate) {
            return delegate.get();
        }
    }
    
    @Override
    public void set(Value watcher) {
        synchronized (delegate) {
            delegate.set(watcher);
        }
    }
}
