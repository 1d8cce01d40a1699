// Stand-in for the pull-to-refresh library (its names as the app's code calls them): the styles of
// the loading header; this stand-in draws one plain style.
package com.handmark.pulltorefresh.library;

public enum p {
    ROTATE, FLIP
}
