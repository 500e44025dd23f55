package com.velmedex.server.ejb.placeholder;

import java.io.Serializable;

/**
 * Serializable value taken by the typed placeholder operations. toString and parseString convert
 * it to and from "id1,id2,id3,stringID".
 */
public class RecordID implements Serializable{

	/**
	 * Fixed serial version. Keep it when fields change so that serialized instances stay
	 * compatible.
	 */
	private static final long serialVersionUID = -2995945911566078818L;

	private static final RecordID EMPTY = new RecordID(0, 0, 0, "");

	/**
	 * Every call returns the same instance, so changing it through the setters would change it for
	 * all callers.
	 */
	public static final RecordID getEmpty()
	{
		return EMPTY;
	}


	/** Records can hold three long id values
	 *
	 */
	private long id1 = 0;
	private long id2 = 0;
	private long id3 = 0;

	/** ... and a string value
	 *
	 */
	private String stringID = "";



	public RecordID()
	{

	}

	/**
	 * Records can hold three long id values and a string value
	 *
	 * @param id1
	 * @param id2
	 * @param id3
	 * @param stringID
	 */
	public RecordID(long id1, long id2, long id3, String stringID)
	{
		this.id1 = id1;
		this.id2 = id2;
		this.id3 = id3;
		this.stringID = stringID;
	}

	public long getId1() {
		return id1;
	}

	public void setId1(long id1) {
		this.id1 = id1;
	}

	public long getId2() {
		return id2;
	}

	public void setId2(long id2) {
		this.id2 = id2;
	}

	public long getId3() {
		return id3;
	}

	public void setId3(long id3) {
		this.id3 = id3;
	}

	public String getStringID() {
		return stringID;
	}

	public void setStringID(String stringID) {
		this.stringID = stringID;
	}

	/** Returns a new record with values parsed from the input comma separated string
	 *
	 * @param input
	 * @return
	 * @throws NumberFormatException
	 */
	public static RecordID parseString(String input) throws NumberFormatException
	{
		// Null input throws NullPointerException here. split drops trailing empty strings, so ","
		// yields no parts and "1,2,3," yields three.
		String[] parts = input.split(",");

		// Only input made of commas alone reaches this. An empty string gives one empty part and
		// fails in Long.parseLong instead.
		if (parts.length == 0) throw new NumberFormatException();

		// Absent parts keep these defaults, e.g. "5" gives 5, 0, 0 and "".
		long id1=0, id2=0, id3=0;
		String sid = "";

		try{
			id1 = Long.parseLong(parts[0]);
			if (parts.length > 1) id2 = Long.parseLong(parts[1]);
			if (parts.length > 2) id3 = Long.parseLong(parts[2]);
			if (parts.length > 3) sid = parts[3];

			// The string ID may itself contain commas: "5,7,9,a,b" gives stringID "a,b".
			for (int i=4; i < parts.length; i++)
			{
				sid += "," + parts[i];
			}

			return new RecordID(id1, id2, id3, sid);
		}
		catch (NumberFormatException nfe)
		{
			throw nfe;
		}

	}


	/**
	 * Return Records' ids in comma separated string format
	 *
	 * @return
	 */
	@Override
	public String toString()
	{
		// For example getEmpty() gives "0,0,0,". Parsing that back yields the same values because
		// the trailing empty part is dropped.
		return id1 + "," + id2 + "," + id3 + "," + stringID;
	}
}
