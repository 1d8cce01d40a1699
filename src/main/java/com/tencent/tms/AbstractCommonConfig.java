package com.tencent.tms;

/**
 * What the ROM components ask of the app that hosts them: its application id, its statistics
 * (DengTa) app key and its release channel.
 */
public abstract class AbstractCommonConfig {
    public abstract String getAppId();

    public abstract String getDengTaAppKey();

    public abstract String getChannel();
}
