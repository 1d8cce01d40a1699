/*
 * Finds scene handler classes at runtime and routes responses to them. On first use it scans the
 * app's dex for top-level classes in the impl package that carry a SceneType annotation, storing
 * each under the annotation value. A handler is built on its first dispatch through a constructor
 * taking YiyaManager and then reused; hide, back and destroy calls reach only handlers built so
 * far. destroy empties the table, so the next dispatch scans again.
 */
package com.tencent.yiya.scene;

import TIRI.YiyaRsp;

import android.content.Context;
import android.util.SparseArray;

import com.tencent.tms.remote.config.RemoteConfig;
import com.tencent.yiya.manager.YiyaManager;

import dalvik.system.DexFile;

import java.io.IOException;
import java.util.Enumeration;

import qrom.component.log.QRomLog;

public final class SceneManager {
	private final SparseArray sceneEntries = new SparseArray();

	private void ensureLoaded(Context pContext) {
		synchronized (this) {
			final int len = sceneEntries.size();
			// Loading happens only while the table is empty, so if the scan finds nothing, every
			// dispatch scans again.
			if (len == 0) {
				loadScenes(pContext);
			}
		}
	}

	public final void dispatch(int voice_mode, int sign, int scene, YiyaRsp rsp, YiyaManager pManager) {
		ensureLoaded(pManager.context);
		// The scene argument only selects the entry; the handler receives voice_mode and sign as
		// its scene and action.
		SceneEntry se = (SceneEntry) sceneEntries.get(scene);
		if (se != null) {
			if (se.handler == null) {
				try {
					se.handler = (SceneHandler) se.sceneClass.getConstructor(YiyaManager.class).newInstance(pManager);
				} catch (Exception e) {
					QRomLog.e(SceneManager.class.getSimpleName(), e);
					return;
				}
			}
			se.handler.handleScene(voice_mode, sign, rsp);
		}
	}

	public final void destroy() {
		for (int i = sceneEntries.size() - 1; i >= 0; i--) {

			SceneEntry se = (SceneEntry)sceneEntries.valueAt(i);
			if (se.handler != null) {
				se.handler.onDestory();
			}
		}
		sceneEntries.clear();
	}

	public final void hideAll() {
		for (int i = sceneEntries.size() - 1; i >= 0; i--) {
			SceneEntry se = (SceneEntry) sceneEntries.valueAt(i);
			if (se.handler != null) {
				se.handler.onYiyaHide();
			}
		}
	}

	public final boolean onBackPressed() {
		// SparseArray keeps keys in ascending order, so handlers with higher scene keys get the
		// back press first; the first one that returns true stops the loop.
		for (int i = sceneEntries.size() - 1; i >= 0; i--) {
			SceneEntry se = (SceneEntry) sceneEntries.valueAt(i);
			if (se.handler != null && se.handler.onBackPressed()) {
				return true;
			}
		}
		return false;
	}

	// Registers every annotated top-level class of the impl package found in the app's dex.
	private void loadScenes(Context context) {

		DexFile dx = null;
		try {
			dx = new DexFile(context.getApplicationInfo().sourceDir);
			for (Enumeration<String> iterator = dx.entries(); iterator.hasMoreElements();) {
				String clazz = iterator.nextElement();
				// Searching for '$' from index 27, the length of the impl package prefix, skips
				// nested and anonymous classes.
				if (clazz.startsWith("com.tencent.yiya.scene.impl") && clazz.indexOf('$', 27) == -1) {
					Class<?> sceneClass = Class.forName(clazz);
					SceneType st = sceneClass.getAnnotation(SceneType.class);
					if (st != null) {
						// A later class with the same SceneType value replaces the earlier entry.
						sceneEntries.append(st.value(), new SceneEntry(sceneClass));
					}
				}
			}
		} catch (Exception e) {
			QRomLog.e(SceneManager.class.getSimpleName(), e);
		} finally {
			// The dex file stays open when RemoteConfig.keepDexOpen is set; otherwise it is closed
			// after the scan.
			if(!RemoteConfig.keepDexOpen) {
				if(dx != null) {
					try {
						dx.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

}
