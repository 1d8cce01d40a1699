package com.tencent.tms.search.ui;

/** Marks the view that the search's toolbar hands its closing to. */
public interface CloseAnimListener {
}
