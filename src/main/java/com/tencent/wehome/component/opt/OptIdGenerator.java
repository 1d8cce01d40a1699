package com.tencent.wehome.component.opt;

import android.content.Context;
import android.util.SparseArray;

import com.tencent.wehome.component.opt.entity.OptMsgBase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The services of operate messages: each message class is registered under its service id (with
 * OptMsgProvider too, so that its URI answers) with the callback of that service. Message ids are
 * made from the service id (OptDBManager); updates go through OptDBManager.
 */
public final class OptIdGenerator {

    private static OptIdGenerator instance;

    private final Map<Class, Integer> serviceIds = new HashMap<Class, Integer>();

    private final SparseArray<OptIconCallback> callbacks = new SparseArray<OptIconCallback>();

    private OptDBManager dbManager;

    private OptIdGenerator() {
    }

    public static synchronized OptIdGenerator getInstance() {
        if (instance == null) {
            instance = new OptIdGenerator();
        }
        return instance;
    }

    public synchronized void init(Context context) {
        if (dbManager == null) {
            dbManager = new OptDBManager(context.getApplicationContext());
        }
    }

    /**
     * Registers the message class under the service id; false when the provider did not take it.
     */
    public synchronized boolean register(int serviceId, Class msgClass, OptIconCallback callback) {
        serviceIds.put(msgClass, serviceId);
        callbacks.put(serviceId, callback);
        return dbManager.insertServiceClass(serviceId, msgClass);
    }

    /**
     * The service id of the message's class (or of the nearest registered superclass); 0 when
     * none is registered.
     */
    public synchronized int getServiceId(OptMsgBase msg) {
        for (Class c = msg.getClass(); c != null; c = c.getSuperclass()) {
            Integer id = serviceIds.get(c);
            if (id != null) {
                return id;
            }
        }
        return 0;
    }

    public synchronized OptIconCallback getCallback(int serviceId) {
        return callbacks.get(serviceId);
    }

    public int updateMsgs(List msgs) {
        return dbManager.updateMessages(msgs);
    }
}
