/*
 * Keeps a process-wide query counter plus a per-thread query counter and stopwatch. All of them
 * are updated only while this class's log4j logger has debug enabled. queryStart and queryDone
 * bracket the timed span of each query, and the per-thread readers return 0 while debug is off.
 */
package com.pribedex.tal.qes;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.log4j.Logger;

public class QESStatistics {

	public static Logger logger = Logger.getLogger(QESStatistics.class);

	/**
	 * Shared by all threads and updated atomically; it can be read at any level but only grows
	 * while debug is enabled.
	 */
	private static AtomicLong qesQueryCount = new AtomicLong();

	/**
	 * Each thread lazily gets its own instance, so the reset methods affect only the calling
	 * thread.
	 */
	static ThreadLocal<PerThreadStatistics> threadStats = new ThreadLocal<PerThreadStatistics>() {

		@Override
		protected PerThreadStatistics initialValue() {
			return new PerThreadStatistics();
		}
	};

	static void queryStart() {

		if ( logger.isDebugEnabled() ) {
			threadStats.get().stopwatch.start();
		}
	}

	static void queryDone() {

		if ( logger.isDebugEnabled() ) { 
			threadStats.get().stopwatch.stop();
		}
	}

	static void incrementQueryCounts() {

		if ( logger.isDebugEnabled() ) {
			qesQueryCount.incrementAndGet();
			threadStats.get().counter.bump();
		}
	}

	public static int threadQueryCount () {

		if ( logger.isDebugEnabled() ) {
			// Returns 0 while debug is off, even if counts were recorded earlier.
			return threadStats.get().counter.count;
		}

		return 0;
	}

	public static void threadResetQueryCount () {

		if ( logger.isDebugEnabled() ) {
			threadStats.get().counter.count = 0;
		}
	}

	/**
	 * Clears both the per-thread count and the timer; the process-wide counter is left unchanged.
	 */
	public static void threadResetAll () {

		if ( logger.isDebugEnabled() ) {
			PerThreadStatistics stats = threadStats.get();
			stats.counter.count = 0;
			stats.stopwatch.reset();
		}
	}

	public static void threadResetQueryTimer () {

		if ( logger.isDebugEnabled() ) {
			threadStats.get().stopwatch.reset();
		}
	}

	public static long threadQueryElapsedMillis () {

		if ( logger.isDebugEnabled() ) {
			return threadStats.get().stopwatch.elapsed(TimeUnit.MILLISECONDS);
		}

		return 0L;
	}

	public static long qesQueryCount() {

		return qesQueryCount.get();
	}

}
