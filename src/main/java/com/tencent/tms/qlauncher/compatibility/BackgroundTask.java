/*
 * Runs a subclass's doInBackground on a shared executor and reports its result and progress
 * through a static handler as numbered messages. A caller calls execute, executeOnThreadPool or
 * executeOnExecutor once. That sets the status to RUNNING, calls onPreExecute on the calling
 * thread, stores the params on the worker and submits the future. The worker runs doInBackground
 * and posts its value. finish, when called, picks onCancelled or onPostExecute and marks the task
 * FINISHED. The static execute overloads also run plain Runnables on the serial or pooled
 * executor.
 */
package com.tencent.tms.qlauncher.compatibility;

import android.os.Build;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BackgroundTask {
	private final WorkerCallable worker;
	private final FutureTask future;
	private volatile Status status;
	/**
	 * Set by the worker when call() starts; postResultIfNotInvoked checks it so a result the
	 * worker already posted is not posted again.
	 */
	final AtomicBoolean taskInvoked;

	/**
	 * Must stay declared above corePoolSize: static fields initialise in text order, so the -1 is
	 * in place before getCpuCoreNum first runs.
	 */
	private static int cachedCoreCount = -1;
	/**
	 * Doubles the core count for up to four cores: 2 cores give 4 threads, 4 give 8, and 8 give 8.
	 * The maximum is twice that, and the queue holds 32 waiting tasks before extra threads start.
	 */
	private static final int corePoolSize = getCpuCoreNum() <= 4 ? getCpuCoreNum() * 2 : getCpuCoreNum();
	private static final int maxPoolSize = corePoolSize * 2;
	private static final int keepAliveTime = 60;
	private static final ThreadFactory threadFactory = new TaskThreadFactory();
	private static final BlockingQueue workQueue = new LinkedBlockingQueue(32);

	public static final Executor threadPoolExecutor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, (long) keepAliveTime,
			TimeUnit.SECONDS, workQueue, threadFactory, new RejectedTaskHandler());

	public static final Executor serialExecutor = new SerialExecutor();
	private static final InternalHandler handler = new InternalHandler();

	public static int getCpuCoreNum() {
		if (cachedCoreCount != -1) {
			return cachedCoreCount;
		}

		cachedCoreCount = Runtime.getRuntime().availableProcessors();
		return cachedCoreCount;
	}

	public BackgroundTask() {
		status = Status.PENDING;
		taskInvoked = new AtomicBoolean();

		// Applied on every construction; with it, idle core threads also end after the 60-second
		// keep-alive.
		if (Build.VERSION.SDK_INT >= 9) {
			((ThreadPoolExecutor) threadPoolExecutor).allowCoreThreadTimeOut(true);
		}

		worker = new WorkerTask(this);
		future = new WorkerFuture(this, worker);
	}

	/**
	 * Calling this forces the class's statics, the handler among them, to be set up on the calling
	 * thread.
	 */
	public static void init() {
		handler.getLooper();
	}

	public void canBeDropped(boolean flag) {
		((TaskFuture) future).setDroppable(flag);
	}

	final void postResultIfNotInvoked(Object obj) {
		if (!taskInvoked.get()) {
			postResult(obj);
		}
	}

	private Object postResult(Object paramObject) {
		handler.obtainMessage(1, new TaskResult(this, paramObject)).sendToTarget();
		return paramObject;
	}

	public final Status getStatus() {
		return status;
	}

	protected abstract Object doInBackground(Object... params);

	protected void onPreExecute() {
	}

	protected void onPostExecute(Object obj) {
	}

	protected void onProgressUpdate(Object... values) {
	}

	protected void onCancelled(Object obj) {
	}

	public final boolean isCancelled() {
		return future.isCancelled();
	}

	public final boolean cancel(boolean flag) {
		return future.cancel(flag);
	}

	public final Object get() throws InterruptedException, ExecutionException {
		return future.get();
	}

	public final Object get(long l, TimeUnit timeunit) throws InterruptedException, ExecutionException, TimeoutException {
		return future.get(l, timeunit);
	}

	public final BackgroundTask execute(Object... aobj) {
		return executeOnExecutor(serialExecutor, aobj);
	}

	public final BackgroundTask executeOnThreadPool(Object... aobj) {
		return executeOnExecutor(threadPoolExecutor, aobj);
	}

	public final BackgroundTask executeOnExecutor(Executor executor, Object... aobj) {
		// Each task runs once: a RUNNING or FINISHED status throws, so a finished task must be
		// replaced by a new instance.
		if (status != Status.PENDING) {
			switch (status) {
			case RUNNING:
				throw new IllegalStateException("Cannot execute task: the task is already running.");
			case FINISHED:
				throw new IllegalStateException(
						"Cannot execute task: the task has already been executed (a task can be executed only once)");
			default:
				break;
			}
		}

		status = Status.RUNNING;
		onPreExecute();
		worker.params = aobj;
		executor.execute(future);
		return this;
	}

	public static void execute(Runnable paramRunnable) {
		serialExecutor.execute(paramRunnable);
	}

	public static void execute(Runnable paramRunnable, boolean flag) {
		if (flag) {
			threadPoolExecutor.execute(paramRunnable);
		} else {
			serialExecutor.execute(paramRunnable);
		}
	}

	protected final void publishProgress(Object... aobj) {
		if (!isCancelled()) {
			// Progress goes out as message 2 and results as message 1; nothing is sent once the
			// task is cancelled.
			handler.obtainMessage(2, new TaskResult(this, aobj)).sendToTarget();
		}
	}

	final void finish(Object obj) {
		if (isCancelled()) {
			onCancelled(obj);
		} else {
			onPostExecute(obj);
		}

		status = Status.FINISHED;
	}

	// Gives the worker access to the private postResult.
	static Object access$600(BackgroundTask tasks, Object obj) {
		return tasks.postResult(obj);
	}
}
