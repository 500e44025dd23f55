package com.velmedex.server.ejb.document;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DocumentUtilsTmpFilenameTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Callers asking at the same time under one tmp root each get a name of their own. */
	@Test
	public void concurrentCallersGetDistinctNames() throws Exception {
		final String root = folder.getRoot().getAbsolutePath();
		// tmpPathInitialized is static and may be set by an earlier call, so create <root>/tmp here
		new File(root, "tmp").mkdir();
		final int threads = 8, perThread = 20;
		final Set<String> names = ConcurrentHashMap.newKeySet();
		final CountDownLatch start = new CountDownLatch(1);
		ExecutorService pool = Executors.newFixedThreadPool(threads);
		try {
			List<Future<?>> futures = new ArrayList<Future<?>>();
			for (int t = 0; t < threads; t++) {
				futures.add(pool.submit(new Callable<Void>() {
					public Void call() throws Exception {
						start.await();
						for (int i = 0; i < perThread; i++)
							names.add(DocumentUtils.getTmpFilename(root));
						return null;
					}
				}));
			}
			start.countDown();
			for (Future<?> f : futures)
				f.get();
		} finally {
			pool.shutdown();
		}
		assertEquals(threads * perThread, names.size());
	}
}
