// Stand-in for the pull-to-refresh library (its names as the app's code calls them): the modes a
// list pulls in.
package com.handmark.pulltorefresh.library;

public enum q {
    DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
}
