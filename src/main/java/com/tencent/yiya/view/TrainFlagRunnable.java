package com.tencent.yiya.view;

/**
 * Posted by YiyaMapPathView when the train can't be taken: records whether it can and sets its
 * button so.
 */
final class TrainFlagRunnable implements Runnable {
    private final YiyaMapPathView view;
    private final boolean available;

    TrainFlagRunnable(YiyaMapPathView view, boolean available) {
        this.view = view;
        this.available = available;
    }

    @Override
    public final void run() {
        view.trainAvailable = available;
        if (view.trainButton != null) {
            view.trainButton.setEnabled(available);
        }
    }
}
