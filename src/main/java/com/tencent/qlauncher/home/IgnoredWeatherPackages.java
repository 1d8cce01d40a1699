package com.tencent.qlauncher.home;

import java.util.HashSet;

/**
 * Packages whose app widgets the workspace load deletes instead of placing (weather widgets that
 * the launcher's own weather clock replaces). The set starts empty; nothing in the code adds to it.
 */
final class IgnoredWeatherPackages extends HashSet {
    IgnoredWeatherPackages() {
    }
}
