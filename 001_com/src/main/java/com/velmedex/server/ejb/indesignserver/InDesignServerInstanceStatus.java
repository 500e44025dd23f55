package com.velmedex.server.ejb.indesignserver;

import java.io.Serializable;

/**
 * This class defines the result of an inDesignServer instance status request 
 */
public class InDesignServerInstanceStatus implements Serializable {

	private static final long serialVersionUID = -4547629832692547803L;
	private long lastaccess = 0;
	private String lastConnectionUsed = null; 
	private boolean running = false;
	private boolean busy = false;
	/**
	 * Defaults to the construction time until setServerStartTime is called.
	 */
	private long serverStartTime = System.currentTimeMillis();
	/**
	 * Every field except serverStartTime is read and written under this private lock;
	 * serverStartTime uses the instance monitor instead.
	 */
	private final Object mutex = new Object();
	private boolean isWaitingForNextIdleTime = false;
	
	/**
	 * @return the lastConnectionUsed
	 */
	public String getLastConnectionUsed() {
		synchronized (mutex) {
			return lastConnectionUsed;
		}
	}
	/**
	 * @return the lastaccess
	 */
	public long getLastAccessTime() {
		synchronized(mutex) {
			return lastaccess;
		}
	}
	/**
	 * @return the running
	 */
	public boolean isRunning() {
		synchronized (mutex) {
			return running;
		}
	}
	/**
	 * @param lastaccess the lastaccess to set
	 */
	public void setLastAccessTime(long lastaccess) {
		synchronized(mutex) {
			this.lastaccess = lastaccess;
		}
	}
	/**
	 * @param running the running to set
	 */
	public void setRunning(boolean running) {
		synchronized (mutex) {
			this.running = running;
		}
	}
	/**
	 * @param connection the lastConnectionUsed to set
	 */
	public void setLastConnectionUsed(String connection) {
		synchronized(mutex) {
			lastConnectionUsed = connection;
		}
	}
	
	/**
	 * Atomic test-and-set of the busy flag: only one caller gets true until release() runs. A
	 * caller that gets true must call release(), or the instance stays busy.
	 */
	public synchronized boolean obtainIfAvailable() {
		synchronized(mutex){
			if (busy) 
				return false;
			busy = true;
			return true;
		}
	}
	
	/**
	 * Clears busy unconditionally; it does not check which caller obtained the instance.
	 */
	public synchronized void release() {
		synchronized(mutex) {
			busy = false;
		}
	}

	/**
	 * @return the busy
	 */
	public boolean isBusy() {
		synchronized(mutex) {
			return busy;
		}
	}
	/**
	 * @return the serverStartTime
	 */
	public synchronized long getServerStartTime() {
		return serverStartTime;
	}
	/**
	 * @param serverStartTime the serverStartTime to set
	 */
	public synchronized void setServerStartTime(long serverStartTime) {
		this.serverStartTime = serverStartTime;
	}
	/**
	 * @return the isWaitingForNextIdleTime
	 */
	public synchronized boolean isWaitingForNextIdleTime() {
		synchronized(mutex) {
			return isWaitingForNextIdleTime;
		}
	}
	/**
	 * @param isWaitingForNextIdleTime the isWaitingForNextIdleTime to set
	 */
	public synchronized void setWaitingForNextIdleTime(boolean isWaitingForNextIdleTime) {
		synchronized(mutex){
			this.isWaitingForNextIdleTime = isWaitingForNextIdleTime;
		}
	}
	
}
