// Stand-in for the X5 browser engine's WebResourceResponse: the platform's class of that name,
// so an answer to an intercepted request goes straight to android.webkit.WebView.
package com.tencent.smtt.export.external.interfaces;

import java.io.InputStream;

public class WebResourceResponse extends android.webkit.WebResourceResponse {
    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        super(mimeType, encoding, data);
    }
}
