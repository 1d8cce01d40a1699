/*
 * Maps each kind of system app to an intent that finds it. Each constant builds its intent once,
 * when the enum is initialized. getIntent hands out copies, so the stored intents stay as built.
 * mainWith serves the kinds that are found by an app category on ACTION_MAIN rather than by an
 * action of their own.
 */
package com.tencent.qlauncher.component;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Kinds of system apps the launcher looks for, each with the intent that finds its app.
 */
public enum AppCategory {
    PHONE(new Intent(Intent.ACTION_DIAL)),
    PEOPLE(new Intent(Intent.ACTION_VIEW, Uri.parse("content://contacts/people"))),
    MESSAGE(mainWith(Intent.CATEGORY_APP_MESSAGING)),
    /**
     * The bare http scheme matches any activity that views web links, so no particular page is
     * needed.
     */
    BROWSER(new Intent(Intent.ACTION_VIEW, Uri.parse("http://"))),
    CAMERA(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)),
    GALLERY(mainWith(Intent.CATEGORY_APP_GALLERY)),
    SETTING(new Intent(android.provider.Settings.ACTION_SETTINGS)),
    CALENDAR(mainWith(Intent.CATEGORY_APP_CALENDAR)),
    CLOCK(new Intent(android.provider.AlarmClock.ACTION_SHOW_ALARMS)),
    CALCULATOR(mainWith(Intent.CATEGORY_APP_CALCULATOR)),
    MAIL(mainWith(Intent.CATEGORY_APP_EMAIL)),
    MUSIC(mainWith(Intent.CATEGORY_APP_MUSIC)),
    NOTEPAD(new Intent("android.intent.action.CREATE_NOTE")),
    CAMPASS(new Intent("android.intent.action.COMPASS")),
    SOUND_RECORDER(new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION)),
    SECURITY_CENTER(new Intent("com.tencent.qqpimsecure.MAIN"));

    private final Intent intent;

    AppCategory(Intent intent) {
        this.intent = intent;
    }

    private static Intent mainWith(String category) {
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(category);
        return i;
    }

    /** A fresh copy of the intent that finds apps of this kind. */
    public final Intent getIntent() {
        // Callers get a copy, so adding flags or a package to it does not change the intent that
        // every later caller receives.
        return new Intent(this.intent);
    }
}
