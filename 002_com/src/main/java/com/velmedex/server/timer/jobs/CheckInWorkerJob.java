/*
 * Worker job bound to the "JOBS_CHECKIN" queue, with factories for numbered instances.
 */
package com.velmedex.server.timer.jobs;

public class CheckInWorkerJob extends AbstractWorkerJob{
	private static final long serialVersionUID = -2905431585735189401L;

	public CheckInWorkerJob(){
		super("CheckInWorkerJob",null);
		this.queueName = "JOBS_CHECKIN";
		setType("CheckInWorkerJob");
	}

	/**
	 * Counter shared by all callers of getInstance(); each call increments it before naming the
	 * new worker.
	 */
	private static int instanceNr = 0;
	
	private CheckInWorkerJob(int instanceNr) {
		// Numbers below 10 get a leading zero: 3 gives "CheckInWorkerJob-03", 12 gives
		// "CheckInWorkerJob-12".
		super("CheckInWorkerJob-"+(instanceNr < 10 ? "0"+instanceNr: instanceNr), null);
		this.queueName = "JOBS_CHECKIN";
		setType("CheckInWorkerJob");
	}

	public static final CheckInWorkerJob getInstance() {
		instanceNr++;
		return new CheckInWorkerJob(instanceNr);
	}
	
	public static final CheckInWorkerJob getInstance(int i) {
		return new CheckInWorkerJob(i);
	}

	
}
