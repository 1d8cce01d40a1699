package com.tencent.yiya.scene;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The scene id (YiyaRsp.iScene) whose replies a handler of com.tencent.yiya.scene.impl takes. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SceneType {
    int value();
}
