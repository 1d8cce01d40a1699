package com.tencent.tms.qlauncher.compatibility;

/**
 * Life stages of a {@link BackgroundTask}; each task passes them once, in this order.
 */
public enum Status {
	PENDING,
	RUNNING,
	FINISHED
}
