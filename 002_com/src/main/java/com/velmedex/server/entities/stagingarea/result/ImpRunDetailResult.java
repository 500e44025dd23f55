/*
 * Extends an import run record, whose step start and stop times are stored as millisecond strings,
 * with XML output in three layouts chosen by an argument. getExecuteTime subtracts the first
 * step's start from the third step's stop. getFormattedTime renders that duration as hours,
 * minutes and seconds for the executionTime attribute.
 */
package com.velmedex.server.entities.stagingarea.result;

import com.velmedex.server.entities.stagingarea.ImpRunDetail;
import com.velmedex.server.utils.CASUtils;

/**
 * The Class ImpRunDetailResult.
 */

public class ImpRunDetailResult extends ImpRunDetail {
	private static final long serialVersionUID = 811734800562695121L;

	/**
	 * Returns 0 while the third step has no stop time. Once stop3step is set, start1step must also
	 * hold a parsable number, or Long.valueOf throws NumberFormatException.
	 */
	private long getExecuteTime(){
		long result = 0; 
		
		if ((getStop3step() != null) && (!getStop3step().equals("")))
		{
			Long finish = Long.valueOf(getStop3step());
			Long start = Long.valueOf(getStart1step());
			result = finish - start;
		}
		
		return result;
	}
	
	/**
	 * Durations of zero, below zero or under 1000 ms give "". For example, 3725000 ms is 3725 s,
	 * 62 min and 1 h, which prints as "1 h 2 m 5 s".
	 */
	private String getFormattedTime(long timeInMilisecond){
		long timeInSecond = 0;
		long timeInMinutes = 0;
		long timeInHours = 0;
		String result = "";
		if (timeInMilisecond > 0)
		{
			timeInSecond = timeInMilisecond / 1000;
			timeInMinutes = timeInSecond / 60; 
			timeInHours = timeInMinutes / 60;
			
			if (timeInHours >= 1)
			{
				result = timeInHours + " h ";
			}
			
			// Minutes and seconds are taken modulo 60 so that parts already counted in a larger
			// unit are not repeated. Each part is shown only when the total in that unit reaches
			// at least one.
			if (timeInMinutes >= 1)
			{
				result = result + (timeInMinutes % 60) + " m ";
			}
			
			if (timeInSecond >= 1)
			{
				result = result + (timeInSecond % 60) + " s";
			}
		}
		return result;
		
	}
	
	/*
	 * transforms a ImpRunDetail object to an XML representation.
	*/
	public String toXML(String xmlType){
		
		// A null xmlType throws NullPointerException at the first equals call. The digit codes are
		// compared exactly, while the word forms are trimmed and compared without regard to case.
		String result = "";
		
		// The details layout lists the run's start, its computed duration and the login.
		if (xmlType.equals("2") || xmlType.trim().toLowerCase().equals("fordetails"))
		{
			result = "<row id=\""
					+  CASUtils.ifnull(getId(), "") + "\" importID= \""
					+  CASUtils.string2attribute(CASUtils.ifnull(getImportId(), "")) + "\" startTime=\""
					+  CASUtils.getFormattedDate(CASUtils.ifnull(getStart1step(), ""))+ "\" executionTime=\""
					+  CASUtils.string2attribute(CASUtils.ifnull(getFormattedTime(getExecuteTime()), "")) + "\" login=\""
					+  CASUtils.string2attribute(CASUtils.ifnull(getLogin(), "")) + "\"/>\n";
		} else if (xmlType.equals("3") || xmlType.trim().toLowerCase().equals("forimpbrowse"))
		{
			result = "<row id=\""
					+  CASUtils.ifnull(getId(), "") + "\" importID= \""
					+  CASUtils.string2attribute(CASUtils.ifnull(getImportId(), "")) + "\" lastStartTime=\""
					+  CASUtils.getFormattedDate(CASUtils.ifnull(getStart1step(), ""))+ "\"/>\n";
		} else
		{
		
			// Any other value, including unknown codes, produces the full layout with all six step
			// timestamps, the description, the login and the execution time.
			result = "<row id=\""
					+  CASUtils.ifnull(getId(), "") + "\" importID= \""
					+  CASUtils.string2attribute(CASUtils.ifnull(getImportId(), "")) + "\" start1step=\""
					+  CASUtils.getFormattedDate(CASUtils.ifnull(getStart1step(), ""))+ "\" stop1step=\""
					+  CASUtils.getFormattedDate(CASUtils.ifnull(getStop1step(), "")) + "\" start2step=\""
					+  CASUtils.getFormattedDate(CASUtils.ifnull(getStart2step(), ""))+ "\" stop2step=\""
					+  CASUtils.getFormattedDate(CASUtils.ifnull(getStop2step(), ""))+ "\" start3step= \""
					+  CASUtils.getFormattedDate(CASUtils.ifnull(getStart3step(), ""))+ "\" stop3step= \""
					+  CASUtils.getFormattedDate(CASUtils.ifnull(getStop3step(), ""))+ "\" description=\""
					+  CASUtils.string2attribute(CASUtils.ifnull(getDescription(), "")) + "\" login=\""
					+  CASUtils.string2attribute(CASUtils.ifnull(getLogin(), "")) + "\" executionTime=\""
					+  CASUtils.string2attribute(CASUtils.ifnull(getFormattedTime(getExecuteTime()), "")) + "\"/>\n";
		}
		
		return result;
	}
	
}
