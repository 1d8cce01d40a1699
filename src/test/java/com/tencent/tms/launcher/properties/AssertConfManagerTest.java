/*
 * Checks that replacePackage keys plug-in entries by package name and cell. A second entry with
 * the same name and cell replaces the first, while the same name in a new cell adds an entry.
 */
package com.tencent.tms.launcher.properties;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AssertConfManagerTest {
	private static PackageInfo2 entry(String name, String module, int x) {
		PackageInfo2 info = new PackageInfo2();
		info.setPackageName(name);
		info.setModuleName(module);
		info.setScreen(-1);
		info.setCellX(x);
		info.setCellY(0);
		return info;
	}

	@Test
	public void replacingKeepsOneEntryPerNameAndCell() {
		// getInstance runs first, so the manager is set up with the application before its static
		// methods are used.
		AssertConfManager.getInstance(RuntimeEnvironment.getApplication());
		AssertConfManager.replacePackage(entry("com.example.a", "m1", 0));
		AssertConfManager.replacePackage(entry("com.example.a", "m2", 0));
		AssertConfManager.replacePackage(entry("com.example.a", "m1", 1));
		// Three replacements leave two entries: (com.example.a, cell 0) now with module m2, and
		// (com.example.a, cell 1) with m1; m2 must come first.
		List list = AssertConfManager.getPackages(3);
		assertEquals(2, list.size());
		assertEquals("m2", ((PackageInfo2) list.get(0)).getModuleName());
	}
}
