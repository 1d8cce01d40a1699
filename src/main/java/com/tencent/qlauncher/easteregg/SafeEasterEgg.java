/*
 * Wraps an IEasterEgg loaded from a downloaded package. Each call is forwarded only when both the
 * delegate and the Resources given at construction are non-null. Any Throwable from the delegate,
 * including Errors, is logged instead of reaching the caller. playEgg builds one on the UI thread
 * and calls setResource, setEasterEggStage, setCallback and play in that order, and
 * EasterEggManager.stop goes through it too. A null delegate or null resources turns every method
 * into a silent no-op.
 */
package com.tencent.qlauncher.easteregg;

import android.content.res.Resources;

import com.tencent.qlauncher.easteregg.inf.IEasterEgg;
import com.tencent.qlauncher.easteregg.inf.IEasterEggCallback;
import com.tencent.qlauncher.easteregg.inf.IEasterEggStage;

import qrom.component.log.QRomLog;

public class SafeEasterEgg implements IEasterEgg {
    private Resources resources;
    private IEasterEgg delegate;

    public SafeEasterEgg(IEasterEgg delegate, Resources resources) {
        this.delegate = delegate;
        this.resources = resources;
    }

    private boolean isReady() {
        return delegate!=null && resources!=null;
    }

    @Override
    public void play(int type, int size) {
        if(isReady())
            try{delegate.play(type, size);}
            catch (Throwable throwable){
                QRomLog.e(SafeEasterEgg.class.getSimpleName(), throwable);
            }
    }

    @Override
    public void setCallback(IEasterEggCallback callback) {
        if(isReady())
            try{delegate.setCallback(callback);}
            catch (Throwable throwable){
                QRomLog.e(SafeEasterEgg.class.getSimpleName(), throwable);
            }
    }

    @Override
    public void setEasterEggStage(IEasterEggStage stage) {
        if(isReady())
            try{delegate.setEasterEggStage(stage);}
            catch (Throwable throwable){
                QRomLog.e(SafeEasterEgg.class.getSimpleName(), throwable);
            }
    }

    @Override
    public void setResource(Resources resources) {
        if(isReady())
            try{delegate.setResource(resources);}
            catch (Throwable throwable){
                QRomLog.e(SafeEasterEgg.class.getSimpleName(), throwable);
            }
    }

    @Override
    public void stop() {
        if(isReady())
            try{delegate.stop();}
            catch (Throwable throwable){
                QRomLog.e(SafeEasterEgg.class.getSimpleName(), throwable);
            }
    }
}
