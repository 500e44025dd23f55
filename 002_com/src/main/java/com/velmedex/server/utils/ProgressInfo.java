/*
 * Tracks progress entries keyed by ID in one static map that all callers share, mirrored to the
 * file casprogress.ser through CASUtils. The map loads lazily; get creates missing entries and
 * remove drops them, both saving the whole map after a change. Setters on an entry don't save, so
 * their values reach the file only with the next such save. getProgress returns either one entry
 * or all active ones.
 */
package com.velmedex.server.utils;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

public class ProgressInfo implements Serializable {

	private static final long serialVersionUID = -8380806561016996347L;

	private static ConcurrentHashMap<String,ProgressInfo> progresses = null;
	private static final String PROGRESS_FILENAME = "casprogress.ser"; 
	
	private String id = "";
	
	public ProgressInfo(String id){
		this.id=id;
	}
	
	public ProgressInfo() {
	}

	private String progressLabel = "";
	/**
	 * -1 marks progress not yet reported; getProgress("-1") lists only entries at 0 or above.
	 */
	private Float progressPercent= new Float(-1.0f);
	private Boolean finishFlag = new Boolean(false);
	private long finishedOn = 0L;
	
	public String getID() 
	{
		return id;
	}
	public void setID(String id) 
	{
		this.id=id;
	}

	public String getProgressLabel() {
		return progressLabel;
	}

	public void setProgressLabel(String progressLabel) {
		this.progressLabel = progressLabel;
	}

	public Float getProgressPercent() {
		return progressPercent;
	}

	public void setProgressPercent(Float progressPercent) {
		this.progressPercent = progressPercent;
	}

	public Boolean isFinished() {
		return finishFlag;
	}

	/**
	 * Passing true stamps finishedOn with the current time, which starts the 15-minute window
	 * after which getProgress("-1") removes the entry.
	 */
	public void setFinised(Boolean finishedOn) {
		this.finishFlag = finishedOn;
		if ( finishFlag ) setFinishedOn(System.currentTimeMillis());
	}

	public String toXML()
	{
		return
		"<row "+
		"importID=\""	+ CASUtils.ifnull(getID(),"")							+ "\" "+
		"label= \""		+ CASUtils.string2attribute(CASUtils.ifnull(getProgressLabel(),""))		+ "\" "+
		"percent= \""	+ CASUtils.string2attribute(CASUtils.ifnull(getProgressPercent().toString(),""))+ "\" "+
		"finish= \""	+ CASUtils.string2attribute(CASUtils.ifnull(isFinished(),"false"))		+ "\"/>"+
		"\n";
	}
	
	@Override
	public String toString()
	{
		return "["+getProgressPercent()+"%] "+getProgressLabel();
	}
	/**
	 * Any failure to read or cast the saved map leaves it null, so an empty map is created and
	 * written at once.
	 */
	public synchronized static ConcurrentHashMap<String, ProgressInfo> getProgresses()
	{
		if (progresses == null ){
			try{
				progresses =  (ConcurrentHashMap<String, ProgressInfo>)CASUtils.deserialize(PROGRESS_FILENAME);
			}catch (ClassCastException cce){
			}catch (Exception cce){
			}
			if(progresses == null){
				progresses = new ConcurrentHashMap<String, ProgressInfo>();
				CASUtils.serialize(progresses,PROGRESS_FILENAME);
			}
			
		};
		return progresses;
	}
	/**
	 * An unknown ID never yields null: a new entry with percent -1 is stored and saved.
	 */
	public synchronized static ProgressInfo get(String progressID)
	{
		ProgressInfo ids = getProgresses().get(progressID);
		if(ids == null){
			ids = new ProgressInfo(progressID);
			getProgresses().put(progressID, ids);
			CASUtils.serialize(progresses,PROGRESS_FILENAME);
			return ids;
		}else{
			return ids;
		}
	}
	public synchronized static ProgressInfo remove(String progressID)
	{
		ProgressInfo ids = getProgresses().remove(progressID);
		if(ids != null){
			CASUtils.serialize(progresses,PROGRESS_FILENAME);
		}
		return ids;
		
	}
	/**
	 * "-1" (after trim) selects all entries. A finished entry 900000 ms or more past finishedOn is
	 * removed during the walk, which the ConcurrentHashMap iterator tolerates. The result is null
	 * when nothing qualifies, and any exception, such as from a null importID, is printed and
	 * gives null.
	 */
	public static ProgressInfo[] getProgress(String importID) {
		try{
		ProgressInfo result[]= null;
		if(importID.trim().equals("-1")){
			ConcurrentHashMap<String, ProgressInfo> hmp = getProgresses();
			java.util.Vector<ProgressInfo> resultlist = new java.util.Vector<ProgressInfo>();
			java.util.Iterator<ProgressInfo> progressIterator = hmp.values().iterator();
			while(progressIterator.hasNext()){ 
				ProgressInfo entry = progressIterator.next();
				if( entry.isFinished() && ((System.currentTimeMillis())-entry.getFinishedOn())>=(15L*60L*1000L) ){//Remove progressInfo after 15minutes
					remove(entry.getID());
				}else{
					if(entry.progressPercent >= 0) resultlist.add(entry);
				}
			}
			if(resultlist.size() > 0){
				result = new ProgressInfo[resultlist.size()];
				result = resultlist.toArray(result);
				return result;
			}else{
				return null;
			}
		}else{
			result = new ProgressInfo[1];
			result[0] = get(importID);
			return result;
		}
		}catch(Exception e){
		e.printStackTrace();
		return null;
		}
	}
	public void setFinishedOn(long finishedOn) {
		this.finishedOn = finishedOn;
	}
	public long getFinishedOn() {
		return finishedOn;
	}
	
}
