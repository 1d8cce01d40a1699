// Stand-in for the downloader SDK's task error (bad arguments, task not startable).
package com.tencent.halley.downloader.e;

public class a_2 extends Exception {
    public a_2(String message) {
        super(message);
    }
}
