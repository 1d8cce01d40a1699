// Stand-in for the downloader SDK's "not initialized" error.
package com.tencent.halley.common;

public class a_2 extends Exception {
    public a_2(String message) {
        super(message);
    }
}
