/*
 * Passes the page view's load progress and title to its progress bar, title and listener, and
 * turns JavaScript prompts into native calls.
 */
package com.tencent.qrom.tms.webview;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Progress and title go to the owner's callback; a page's prompt(funcName, jsonParams) calls a
 * native function of the owner, and the prompt answers "true" when the owner took it.
 */
final class ViewWebChromeClient extends WebChromeClient {
    private final TMSWebView view;

    ViewWebChromeClient(TMSWebView view) {
        this.view = view;
    }

    @Override
    public void onProgressChanged(WebView web, int newProgress) {
        if (view.progressBar != null) {
            view.progressBar.setProgress(newProgress);
        }
        if (view.listener != null) {
            view.listener.onProgressChanged(view.webView, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView web, String title) {
        view.setTitle(title);
        if (view.listener != null) {
            view.listener.onReceivedTitle(view.webView, title);
        }
    }

    @Override
    public boolean onJsPrompt(WebView web, String url, String message, String defaultValue, JsPromptResult result) {
        // With no listener, returns false so the WebView shows its default prompt.
        if (view.listener == null) {
            return false;
        }
        JSONObject params;
        try {
            // A null, empty or malformed defaultValue becomes an empty JSONObject, so the listener
            // always gets a params object.
            params = defaultValue == null || defaultValue.isEmpty() ? new JSONObject() : new JSONObject(defaultValue);
        } catch (JSONException e) {
            params = new JSONObject();
        }
        // The listener's return value, turned into a string, is the prompt's answer. Returning
        // true tells the WebView the prompt is handled, so no dialog appears.
        result.confirm(String.valueOf(view.listener.onJsCallNativeFunc(message, params)));
        return true;
    }
}
