/*
 * Builds an egg from a downloaded zip by joining the text of its .txt entries, and plays it by
 * putting that text on a half-transparent full-size frame on the stage. The finish runnable fires
 * after the play time or on a tap and only tells the callback; the frame stays up until stop takes
 * it down and cancels the pending timer. The stage and resources must be set before play, which
 * needs the stage and reads the screen density from the resources.
 */
package com.tencent.qlauncher.easteregg;

import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.qlauncher.easteregg.inf.IEasterEgg;
import com.tencent.qlauncher.easteregg.inf.IEasterEggCallback;
import com.tencent.qlauncher.easteregg.inf.IEasterEggStage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import qrom.component.log.QRomLog;

/**
 * An egg as its downloaded package holds it: the text files of the zip, shown in a plain view over
 * the stage for the egg's time; a tap on it ends it early.
 */
final class PackageEasterEgg implements IEasterEgg {
    private final String content;
    private Resources resources;
    private IEasterEggCallback callback;
    private IEasterEggStage stage;
    private View view;
    /**
     * Does not remove the view itself; only stop does that.
     */
    private final Runnable finish = new Runnable() {
        @Override
        public void run() {
            if (callback != null) {
                callback.onEggFinish();
            }
        }
    };

    private PackageEasterEgg(String content) {
        this.content = content;
    }

    /** The egg of the package file, or null when the file can't be read or holds no text. */
    static PackageEasterEgg load(String path) {
        if (path == null) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        ZipFile zip = null;
        try {
            zip = new ZipFile(path);
            Enumeration entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                // Only files ending in .txt count, in the zip's entry order, joined with a
                // newline: a.txt "Hi" and b.txt "there" give "Hi\nthere".
                if (!entry.isDirectory() && entry.getName().endsWith(".txt")) {
                    if (text.length() > 0) {
                        text.append('\n');
                    }
                    text.append(read(zip.getInputStream(entry)));
                }
            }
        } catch (IOException e) {
            // Any read error drops the text gathered so far and gives no egg.
            QRomLog.e(EasterEggManager.TAG, "egg package unreadable: " + path);
            return null;
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException e) {
                }
            }
        }
        // A zip without .txt files, or whose text files are all empty, gives null.
        return text.length() == 0 ? null : new PackageEasterEgg(text.toString());
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // Decoding once over all the bytes keeps a multi-byte UTF-8 character whole even when
            // it spans two 4096-byte reads.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /** Plays for {@code size} seconds. */
    @Override
    public void play(int type, int size) {
        // Without a stage nothing plays, and a call while a frame is already up is ignored, so an
        // egg shows one frame at a time.
        if (stage == null || view != null) {
            return;
        }
        FrameLayout frame = new FrameLayout(stage.getContext());
        frame.setBackgroundColor(0x80000000);
        TextView text = new TextView(frame.getContext());
        text.setText(content);
        text.setTextColor(Color.YELLOW);
        // Text size is 32 scaled by screen density, in pixels, e.g. 64 px at density 2.
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32 * resources.getDisplayMetrics().density);
        text.setGravity(Gravity.CENTER);
        frame.addView(text, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish.run();
            }
        });
        view = frame;
        stage.show(view);
        if (callback != null) {
            callback.onEggStart();
        }
        // size is in seconds: 5 posts finish after 5000 ms; posting on the view is what lets stop
        // cancel it.
        view.postDelayed(finish, size * 1000L);
    }

    @Override
    public void setCallback(IEasterEggCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setEasterEggStage(IEasterEggStage stage) {
        this.stage = stage;
    }

    @Override
    public void setResource(Resources resources) {
        this.resources = resources;
    }

    @Override
    public void stop() {
        if (view != null) {
            view.removeCallbacks(finish);
            stage.hide(view);
            // Clearing the view lets play run again after stop.
            view = null;
        }
    }
}
