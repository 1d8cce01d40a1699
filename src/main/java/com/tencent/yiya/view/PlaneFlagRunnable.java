package com.tencent.yiya.view;

/**
 * Posted by YiyaMapPathView when the plane can't be taken: records whether it can and sets its
 * button so.
 */
final class PlaneFlagRunnable implements Runnable {
    private final YiyaMapPathView view;
    private final boolean available;

    PlaneFlagRunnable(YiyaMapPathView view, boolean available) {
        this.view = view;
        this.available = available;
    }

    @Override
    public final void run() {
        view.planeAvailable = available;
        if (view.planeButton != null) {
            view.planeButton.setEnabled(available);
        }
    }
}
