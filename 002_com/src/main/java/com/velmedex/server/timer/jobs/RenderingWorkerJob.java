package com.velmedex.server.timer.jobs;

/**
 * Worker job that hands jobs over to the rendering queue (RENDERING_QUEUE)
 * @see com.velmedex.server.timer.jobs.AbstractWorkerJob
 */
public class RenderingWorkerJob extends AbstractWorkerJob{

	private static final long serialVersionUID = -5183225848211424059L;
	
	
	/**
	 * Constructor, sets type to RenderingWorkerJob and queue to RENDERING_QUEUE. 
	 */
	public RenderingWorkerJob() {
		super("RenderingWorkerJob", null);
		queueName = "RENDERING_QUEUE";
		setType("RenderingWorkerJob");
	}
	
	private static int instanceNr = 0;
	
	private RenderingWorkerJob(int instanceNr) {
		// Numbers below 10 get a leading zero: 5 gives "RenderingWorkerJob-05", 12 gives
		// "RenderingWorkerJob-12".
		super("RenderingWorkerJob-"+((instanceNr<10)?"0"+instanceNr:instanceNr), null);
		queueName = "RENDERING_QUEUE";
		setType("RenderingWorkerJob");
	}
	
	/**
	 * Returns a instance of this Job. Uses the instanceNr to name this Job
	 * @return a newly created RenderingWorkerJob.
	 */
	public static final RenderingWorkerJob getInstance() {
		// Advances the shared counter first, so the first call yields "RenderingWorkerJob-01".
		RenderingWorkerJob.instanceNr++;
		return new RenderingWorkerJob(instanceNr);
	}
	
	/**
	 * Returns an instance of this Job using the int to name the job.
	 * @param i the int that is used to name this new RenderingWorkerJob
	 * @return a newly created RenderingWorkerJob.
	 */
	public static final RenderingWorkerJob getInstance(int i) {
		// Leaves the shared counter untouched, so the name may match one handed out by
		// getInstance().
		return new RenderingWorkerJob(i);
	}
}
