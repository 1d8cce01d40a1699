package com.tencent.yiya.scene;

/** A registered scene: its handler class, and the handler once SceneManager has made it. */
final class SceneEntry {
    final Class<?> sceneClass;
    SceneHandler handler;

    SceneEntry(Class<?> sceneClass) {
        this.sceneClass = sceneClass;
    }
}
