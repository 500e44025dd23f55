/*
 * Contract for a set of named blocking queues of ServerJob. Most methods mirror the
 * java.util.Queue and BlockingQueue operations, taking the target queue's name as an extra
 * argument.
 */
package com.velmedex.server.timer;

import com.velmedex.server.exception.ServerException;

import java.util.Iterator;
import java.util.concurrent.BlockingQueue;

public interface ServerJobQueueRemote {

	/**
	 * Queue names that callers pass as the queueName argument to the methods below.
	 */
	public final String QUEUE_RENDERING = "RENDERING_QUEUE";
	public final String QUEUE_JOBS = "JOBS_QUEUE";
	public final String QUEUE_CHECKIN = "JOBS_CHECKIN";

	public boolean add(final ServerJob o, final String queueName);

	public boolean offer(final ServerJob o, final String queueName);

	public ServerJob remove(final String queueName);

	public ServerJob poll(final String queueName);

	public ServerJob element(final String queueName);

	public ServerJob peek(final String queueName);

	public int size(final String queueName);

	public boolean isEmpty(final String queueName);

	public boolean contains(final ServerJob o, final String queueName);

	public Iterator<ServerJob> iterator(final String queueName);

	public ServerJob[] toArray(final String queueName);

	public boolean remove(final ServerJob o, final String queueName);

	public void clear(final String queueName);

	public BlockingQueue<ServerJob> getQueue(final String queueName);

	/**
	 * Unlike the other methods, it takes no queue name, and it may throw ServerException.
	 */
	void addJobToQueue(ServerJob job) throws ServerException;

}
