package com.tencent.yiya.view;

/**
 * Flashes a highlighted setting row: its pressed state goes on and off every 300 ms, three times,
 * while the row stays highlighted.
 */
final class PressRunnable implements Runnable {
    final YiyaSettingView view;

    PressRunnable(YiyaSettingView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.pressed && view.clickCount < 6) {
            view.setPressed(view.clickCount % 2 == 0);
            view.clickCount++;
            view.postDelayed(this, 300);
        } else {
            view.setPressed(false);
        }
    }
}
