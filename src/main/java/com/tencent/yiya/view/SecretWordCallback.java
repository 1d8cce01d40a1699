package com.tencent.yiya.view;

/** Told how the secret-word editor (YiyaSecretWordFragment) ended. */
public interface SecretWordCallback {
    void onEditFinished(String secretWord, String realWord, int operType);

    void onEditCanceled();
}
