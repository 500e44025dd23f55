package com.velmedex.server.timer.jobs;

/**
 * Worker job that hands jobs over to the jobs queue (JOBS_QUEUE)
 * @see com.velmedex.server.timer.jobs.AbstractWorkerJob
 */
public class WorkerJob extends AbstractWorkerJob {
	
	private static final long serialVersionUID = -2905431585735189401L;
	
	/**
	 * Constructor, sets type to WorkerJob and queue to JOBS_QUEUE. Is a default WorkerJob, uses JOBS_QUEUE
	 */
	public WorkerJob() {
		// Unnumbered default worker, named plainly "WorkerJob".
		super("WorkerJob", null);
		queueName = "JOBS_QUEUE";
		setType("WorkerJob");
	}
	
	/** counter for naming of jobs */
	private static int instanceNr = 0;
	
	/**
	 * Constructor, sets type to WorkerJob and queue to JOBS_QUEUE. Gets the instanceNr that is used to name this Job
	 * @param instanceNr the number used to name this Job
	 */
	private WorkerJob(int instanceNr) {
		// Numbers below 10 get a leading zero: 3 gives "WorkerJob-03", 12 gives "WorkerJob-12".
		super("WorkerJob-"+((instanceNr<10)?"0"+instanceNr:instanceNr), null);
		queueName = "JOBS_QUEUE";
		setType("WorkerJob");
	}
	
	private WorkerJob(String serverJobName) {
		super(serverJobName, null);
		queueName = "JOBS_QUEUE";
		setType("WorkerJob");
	}
	
	/**
	 * Returns a instance of this Job. Uses the instanceNr to name this Job
	 * @return a newly created WorkerJob.
	 */
	public static final WorkerJob getInstance() {
		// Advances the shared counter first, so the first call yields "WorkerJob-01".
		WorkerJob.instanceNr++;
		return new WorkerJob(instanceNr);
	}
	
	/**
	 * Returns an instance of this Job using the int to name the job.
	 * @param i the int that is used to name this new WorkerJob
	 * @return a newly created WorkerJob.
	 */
	public static final WorkerJob getInstance(int i) {
		// Leaves the shared counter untouched, so the name may match one handed out by
		// getInstance().
		return new WorkerJob(i);
	}
	
	/**
	 * Returns an instance of this Job using the serverJobName to name the job.
	 * @param serverJobName the String that is used to name this new WorkerJob
	 * @return a newly created WorkerJob.
	 */
	public static final WorkerJob getInstanceByServerJobName(String serverJobName) {
		// The name is used exactly as given, without numbering.
		return new WorkerJob(serverJobName);
	}
	
	
}
