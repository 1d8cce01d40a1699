package com.tencent.tms.qlauncher.compatibility;

import java.util.concurrent.Callable;

/**
 * The background call of a {@link BackgroundTask}, holding the parameters given to execute().
 */
abstract class WorkerCallable implements Callable {
	Object[] params;
}
