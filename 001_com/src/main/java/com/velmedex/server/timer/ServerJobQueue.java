/*
 * Keeps named priority queues of ServerJob objects in one map and stores each queue as a
 * serialized "<name>.queue" file in the process working directory. init must run before anything
 * else: it restores every readable queue file through loadQueues, then makes sure RENDERING_QUEUE,
 * JOBS_QUEUE and JOBS_CHECKIN exist. Every public operation goes through getQueue, which creates
 * and saves an unknown queue on first use, so any name yields a queue. Queue contents reach disk
 * only when a queue is created and in saveQueues at bean destruction, so jobs added in between
 * exist only in memory.
 */
package com.velmedex.server.timer;

import com.velmedex.server.exception.ServerException;
import com.velmedex.server.timer.jobs.CheckInDocumentJob;
import com.velmedex.server.utils.CASUtils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.ejb.Local;
import javax.ejb.Singleton;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton(name = "ServerJobQueue", mappedName = "ServerJobQueue")
@TransactionManagement(TransactionManagementType.BEAN)
@Local({ServerJobQueueLocal.class})
public class ServerJobQueue implements ServerJobQueueRemote, Serializable {

	private static final long serialVersionUID = -5725359392586478867L;

	private static final Logger LOGGER = LoggerFactory.getLogger(ServerJobQueue.class);
    
    // Maps queue name to queue; null until init replaces it with the ConcurrentHashMap built by
    // loadQueues.
    private Map<String, BlockingQueue<ServerJob>> queues = null;

    // The queue must be in the map before saveQueue runs, because saveQueue reads it back through
    // getQueue; in the other order getQueue would call this method again without end. A new
    // PriorityBlockingQueue orders jobs by their natural ordering.
    private void createNewQueue(String queueName){
        queues.put(queueName, new PriorityBlockingQueue<ServerJob>());
        saveQueue(queueName);
    }

	private boolean saveQueue(String queueName){
		return CASUtils.serialize(getQueue(queueName), queueName+".queue");
	}

    private ConcurrentHashMap<String, BlockingQueue<ServerJob>>  loadQueues(){
		ConcurrentHashMap<String, BlockingQueue<ServerJob>> res = new ConcurrentHashMap<String, BlockingQueue<ServerJob>>();
		// An empty path made absolute gives the working directory, so queue files are found
		// wherever the server process was started.
		File folder = new File("");
		File realFolder = new File(folder.getAbsolutePath());
		if (realFolder.isDirectory()){
			for (File item : realFolder.listFiles()){
				if (item.isFile() && item.canRead() && item.getName().endsWith(".queue")){
					try{
						BlockingQueue<ServerJob> queue = (BlockingQueue<ServerJob>)CASUtils.deserialize(item.getAbsolutePath());
                        // The queue name is the file name without its last extension, e.g.
                        // "JOBS_QUEUE.queue" gives "JOBS_QUEUE".
                        String queueName = item.getName().substring(0, item.getName().lastIndexOf("."));
                        // deserialize answers null for a file it cannot read, e.g. after the job class changed
                        if (queue == null){
                            throw new IOException("Cannot deserialize " + item.getName());
                        }
                        LOGGER.info("Restoring " + queueName + ", Queue. " + queue.size() + " items.");
                        res.put(queueName, queue);
					} catch (Exception e){
                        // Move the unreadable file aside so a new empty queue does not overwrite its jobs.
                        File kept = new File(item.getAbsolutePath() + ".unreadable");
                        LOGGER.error("Could not restore queue file " + item.getName() + ", moving it to " + kept.getName(), e);
                        if (!item.renameTo(kept)){
                            LOGGER.error("Could not move " + item.getName() + " aside; it will be overwritten.");
                        }
					}
				}
			}
		}
        return res;
    }

    // Never answers null for an unknown name: the name becomes a new, empty and already saved
    // queue.
    public BlockingQueue<ServerJob> getQueue(String queueName){
        if (!queues.containsKey(queueName)){
            createNewQueue(queueName);
        }
        return queues.get(queueName);
    }

    // Runs once after construction; each of the three fixed queues is created empty only when no
    // file restored it.
    @PostConstruct
    public void init(){
        LOGGER.info("Restoring Queuees from disk.");
        queues = loadQueues();
        if (!queues.containsKey("RENDERING_QUEUE")){
            createNewQueue("RENDERING_QUEUE");
        }
        if (!queues.containsKey("JOBS_QUEUE")){
            createNewQueue("JOBS_QUEUE");
        }
        if (!queues.containsKey("JOBS_CHECKIN")){
            createNewQueue("JOBS_CHECKIN");
        }
    }

    // Writes every known queue back to its file when the container destroys the bean; a false
    // result from saveQueue is ignored.
    @PreDestroy
    public void saveQueues(){
        for (String queueName : queues.keySet()){
            saveQueue(queueName);
        }
    }

	public boolean add(ServerJob e, String queueName) {
        BlockingQueue<ServerJob> queue = getQueue(queueName);
		return queue.add(e);
	}

	// For a queue created here, an unbounded PriorityBlockingQueue, offer and add never reject a
	// job for lack of room.
	public boolean offer(ServerJob e, String queueName) {
        BlockingQueue<ServerJob> queue = getQueue(queueName);
		return queue.offer(e);
	}

	// remove() and element() throw NoSuchElementException on an empty queue, while poll and peek
	// answer null.
	public ServerJob remove(String queueName) {
        BlockingQueue<ServerJob> queue = getQueue(queueName);
		return queue.remove();
	}

	public ServerJob poll(String queueName) {
        BlockingQueue<ServerJob> queue = getQueue(queueName);
		return queue.poll();
	}

	public ServerJob element(String queueName) {
        BlockingQueue<ServerJob> queue = getQueue(queueName);
		return queue.element();
	}

	public ServerJob peek(String queueName) {
        BlockingQueue<ServerJob> queue = getQueue(queueName);
		return queue.peek();
	}

	public int size(String queueName) {
        BlockingQueue<ServerJob> queue = getQueue(queueName);
		return queue.size();
	}

	public boolean isEmpty(String queueName) {
        BlockingQueue<ServerJob> queue = getQueue(queueName);
		return queue.isEmpty();
	}

	public boolean contains(ServerJob o, String queueName) {
        BlockingQueue<ServerJob> queue = getQueue(queueName);
		return queue.contains(o);
	}

	// The iterator of a PriorityBlockingQueue does not return jobs in priority order.
	public Iterator<ServerJob> iterator(String queueName) {
        BlockingQueue<ServerJob> queue = getQueue(queueName);
		return queue.iterator();
	}

	// An empty queue gives null rather than an empty array, so callers must check for null.
	public ServerJob[] toArray(String queueName) {
        BlockingQueue<ServerJob> queue = getQueue(queueName);
		if (queue != null && !queue.isEmpty()){
			return queue.toArray(new ServerJob[queue.size()]);
		}
		return null;
	}

	public boolean remove(ServerJob o, String queueName) {
        BlockingQueue<ServerJob> queue = getQueue(queueName);
		return queue.remove(o);
	}

	public void clear(String queueName) {
        BlockingQueue<ServerJob> queue = getQueue(queueName);
		queue.clear();
	}

    // Rendering jobs go to RENDERING_QUEUE whatever isCycle says; other cycle jobs are refused
    // with a ServerException; CheckInDocumentJob instances go to JOBS_CHECKIN and all remaining
    // jobs to JOBS_QUEUE. The result of offer is not checked.
    public void addJobToQueue(ServerJob job) throws ServerException {
        if (job.isRenderingJob()){
            offer(job, "RENDERING_QUEUE");
        } else {
            if (job.isCycle()){
                throw new ServerException(-1, this, "Cannot add cycleJob to the queue");
            } else if (job instanceof CheckInDocumentJob) {
                offer(job, "JOBS_CHECKIN");
            } else {
                offer(job, "JOBS_QUEUE");
			}
        }
    }


}
