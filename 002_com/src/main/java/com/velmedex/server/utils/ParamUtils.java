/*
 * Validates request parameters, either converting strings to typed values or checking values that
 * are already typed. A flag says whether an absent value (null, empty, or 0 for primitives) is
 * accepted, often with a default returned in its place. Each rejection is thrown inside a try, so
 * the catch builds an InvalidParameterFormatException. Its location text comes from caller and
 * names the class and method one stack frame above the parser.
 */
package com.velmedex.server.utils;

import com.velmedex.server.ejb.indesignserver.Comet;
import com.velmedex.server.ejb.placeholder.RecordID;
import com.velmedex.server.exception.InvalidParameterFormatException;

import javax.activation.DataHandler;

public class ParamUtils
{

	/**
	 * Maps the UNKNOWN that the two-argument parser returns for an allowed blank to defaultValue:
	 * with allowNull true, "" yields defaultValue, while "page" yields PAGE.
	 */
	public static Comet.ReorganizeLevel parseReorganizeLevel(String in, boolean allowNull, Comet.ReorganizeLevel defaultValue) throws InvalidParameterFormatException
	{
			Comet.ReorganizeLevel result = parseReorganizeLevel(in, allowNull);
			return result == Comet.ReorganizeLevel.UNKNOWN ? defaultValue : result;
	}

	/**
	 * Returns the typed level as given; neither the flag nor the default affects the result.
	 */
	public static final Comet.ReorganizeLevel parseReorganizeLevel(final Comet.ReorganizeLevel reorganizeLevel, final boolean allowNull, final Comet.ReorganizeLevel defaultLevel)
	{
		return reorganizeLevel;
	}
	
	public static final Comet.ReorganizeLevel parseReorganizeLevel(String in, final boolean allowNull) throws InvalidParameterFormatException
	{
		try
		{
			// Matching ignores case, so "Full" gives FULL. A null with allowNull false reaches
			// compareToIgnoreCase and throws a NullPointerException, which the catch reports like
			// an unknown word.
			if (allowNull && (in == null || in.length() == 0))
				return Comet.ReorganizeLevel.UNKNOWN;
			else if (in.compareToIgnoreCase("FULL") == 0)
				return Comet.ReorganizeLevel.FULL;
			else if (in.compareToIgnoreCase("NONE") == 0)
				return Comet.ReorganizeLevel.NONE;
			else if (in.compareToIgnoreCase("PAGE") == 0)
				return Comet.ReorganizeLevel.PAGE;
			else if (in.compareToIgnoreCase("SUBSEQUENT") == 0)
				return Comet.ReorganizeLevel.SUBSEQUENT;
			else
				throw new Exception();
		} catch (Exception e)
		{
			// The exception was created in this method, so frame 0 is this method and frame 1 is
			// its caller.
			StackTraceElement[] st = e.getStackTrace();
			throw new InvalidParameterFormatException(caller(st[1]), "Expected ReorganizeLevel (FULL | NONE | PAGE | SUBSEQUENT)"+(allowNull ? " or NULL" : ": NOT NULL")+", got \"" + in + "\"");
		}
	}
	
	public static final int parseInt(int in, boolean allowNull) throws InvalidParameterFormatException
	{
		try
		{
			// A primitive has no null, so 0 stands for absent: parseInt(0, true) returns 0,
			// parseInt(0, false) throws, and any non-zero value passes.
			if (allowNull && in == 0)
				return 0;
			else if (in != 0)
				return in;
			else
				throw new Exception();
		} catch (Exception e)
		{
			StackTraceElement[] st = e.getStackTrace();
			throw new InvalidParameterFormatException(caller(st[1]), "Expected int" + (allowNull ? " or 0" : " <> 0") + ", got \"" + in + "\"");
		}
	}
	
	public static final int [] parseIntArray(int [] in, boolean allowNull) throws InvalidParameterFormatException
	{
		try
		{
			// With allowNull, an empty array comes back as null rather than as the array itself.
			if (allowNull && (in == null || in.length == 0))
				return null;
			else if (in != null && in.length > 0)
				return in;
			else
				throw new Exception();
		} catch (Exception e)
		{
			StackTraceElement[] st = e.getStackTrace();
			throw new InvalidParameterFormatException(caller(st[1]), "Expected "+(allowNull ? "" : "non empty ")+"int []" + (allowNull ? " or null" : "") + ", got \"" + in + "\"");
		}
	}
	
	public static final int parseInt(String in, boolean allowNull) throws InvalidParameterFormatException
	{
		try
		{
			if (allowNull && (in == null || in.length() == 0))
				return 0;
			else
				return Integer.parseInt(in);
		} catch (NumberFormatException e)
		{
			// A fresh Exception supplies the trace because the NumberFormatException starts inside
			// Integer.parseInt, whose frames would push the caller past index 1. Integer.parseInt
			// also reports null this way, so a null with allowNull false lands here.
			StackTraceElement[] st = new Exception().getStackTrace();
			throw new InvalidParameterFormatException(caller(st[1]), "Expected int"+(allowNull ? " or NULL" : ": NOT NULL")+", got \"" + in + "\" -> "+e.getMessage()+".");
		}
	}

	public static final long parseLong(String in, boolean allowNull) throws InvalidParameterFormatException
	{
		try
		{
			if (allowNull && (in == null || in.length() == 0))
				return 0L;
			else
				return Long.parseLong(in);
		} catch (NumberFormatException e)
		{
			StackTraceElement[] st = new Exception().getStackTrace();
			throw new InvalidParameterFormatException(caller(st[1]), "Expected long"+(allowNull ? " or NULL" : ": NOT NULL")+", got \"" + in + "\"");
		}
	}
	
	public static final float parseFloat(String in, boolean allowNull, double defaultValue) throws InvalidParameterFormatException
	{
		try
		{
			// The double default is narrowed to float on return.
			if (allowNull && (in == null || in.length() == 0))
				return (float)defaultValue;
			else
				return Float.parseFloat(in);
		} catch (NumberFormatException | NullPointerException e)
		{
			// Float.parseFloat, like Double.parseDouble below, throws NullPointerException for
			// null, which is why both exception types are caught.
			StackTraceElement[] st = new Exception().getStackTrace();
			throw new InvalidParameterFormatException(caller(st[1]), "Expected double"+(allowNull ? " or NULL" : ": NOT NULL")+", got \"" + in + "\"");
		}
	}
	
	public static final float parseFloat(float in, boolean allowNull) throws InvalidParameterFormatException
	{
		try
		{
			// 0.0 means absent here; -0.0 compares equal to 0.0 and is treated the same, while NaN
			// differs from 0.0 and passes through.
			if (allowNull && in == 0.0)
				return in;
			else if (in != 0.0)
				return in;
			else
				throw new Exception();
		} catch (Exception e)
		{
			StackTraceElement[] st = e.getStackTrace();
			throw new InvalidParameterFormatException(caller(st[1]), "Expected double"+(allowNull ? " or 0.0" : ": <> 0.0")+", got \"" + in + "\"");
		}
	}

	public static final double parseDouble(double in, boolean allowNull) throws InvalidParameterFormatException
	{
		try
		{
			if (allowNull && in == 0.0)
				return in;
			else if (in != 0.0)
				return in;
			else
				throw new Exception();
		} catch (Exception e)
		{
			StackTraceElement[] st = e.getStackTrace();
			throw new InvalidParameterFormatException(caller(st[1]), "Expected double"+(allowNull ? " or 0.0" : ": <> 0.0")+", got \"" + in + "\"");
		}
	}

	public static final double parseDouble(double in, boolean allowNull, double defaultValue) throws InvalidParameterFormatException
	{
		try
		{
			// An allowed 0.0 is replaced: parseDouble(0.0, true, 1.5) gives 1.5, and
			// parseDouble(2.0, true, 1.5) gives 2.0.
			if (allowNull && in == 0.0)
				return defaultValue;
			else if (in != 0.0)
				return in;
			else
				throw new Exception();
		} catch (Exception e)
		{
			StackTraceElement[] st = e.getStackTrace();
			throw new InvalidParameterFormatException(caller(st[1]), "Expected double"+(allowNull ? " or 0.0" : ": <> 0.0")+", got \"" + in + "\"");
		}
	}

	public static final double parseDouble(String in, boolean allowNull, double defaultValue) throws InvalidParameterFormatException
	{
		try
		{
			if (allowNull && (in == null || in.length() == 0))
				return defaultValue;
			else
				return Double.parseDouble(in);
		} catch (NumberFormatException | NullPointerException e)
		{
			StackTraceElement[] st = new Exception().getStackTrace();
			throw new InvalidParameterFormatException(caller(st[1]), "Expected double"+(allowNull ? " or NULL" : ": NOT NULL")+", got \"" + in + "\"");
		}
	}

	/**
	 * Only NumberFormatException and NullPointerException from RecordID.parseString become the
	 * format exception; other unchecked exceptions propagate unchanged.
	 */
	public static final RecordID parseRecordID(String in, boolean allowNull) throws InvalidParameterFormatException
	{
		try
		{
			if (allowNull && (in == null || in.length() == 0))
				return null;
			else
				return RecordID.parseString(in);
		} catch (NumberFormatException | NullPointerException e)
		{
			StackTraceElement[] st = new Exception().getStackTrace();
			throw new InvalidParameterFormatException(caller(st[1]), "Expected RecordID"+(allowNull ? " or NULL" : ": NOT NULL")+" (long,[long,[long,[String]]]), got \"" + in + "\"");
		}
	}

	public static final RecordID parseRecordID(RecordID in, boolean allowNull) throws InvalidParameterFormatException
	{
		try
		{
			// Because && binds tighter than ||, the check below rejects a null ID, or an ID whose
			// three numeric parts are all 0 and whose string part is null or empty; ids 0,0,0 with
			// string "A" pass. With allowNull, any value, null included, is returned unchecked.
			if (allowNull)
				return in;
			else
				if(in == null || (in.getId1() == 0 && in.getId2() == 0 && in.getId3() == 0) && !(in.getStringID() != null && in.getStringID().length()>0) )
					throw new Exception();
				else
					return in;
		} catch (Exception e)
		{
			StackTraceElement[] st = e.getStackTrace();
			throw new InvalidParameterFormatException(caller(st[1]), "Expected RecordID"+(allowNull ? " or NULL" : ": NOT NULL")+", got \"" + in + "\"");
		}
	}

	public static final String parseString(String in, boolean allowNull, String defaultValue) throws InvalidParameterFormatException
	{
		try
		{
			// Without allowNull an empty string is still accepted and only null is rejected; with
			// allowNull both null and "" give defaultValue.
			if (allowNull && (in == null || in.length() == 0))
				return defaultValue;
			else
				if (in == null)
					throw new Exception();
				else
					return in;
		} catch (Exception e)
		{
			StackTraceElement[] st = e.getStackTrace();
			throw new InvalidParameterFormatException(caller(st[1]), "Expected String"+(allowNull ? " or NULL" : ": NOT NULL")+", got \"" + in + "\"");
		}
	}

	public static DataHandler parseDataHandler(DataHandler in, boolean allowNull, DataHandler defaultValue) throws InvalidParameterFormatException
	{
		try
		{
			// Throws only for a null handler when allowNull is false; an allowed null returns
			// defaultValue.
			if (allowNull || in != null)
				if (allowNull && in == null)
					return defaultValue;
				else
					return in;
			else
				throw new Exception();
		} catch (Exception e)
		{
			StackTraceElement[] st = e.getStackTrace();
			throw new InvalidParameterFormatException(caller(st[1]), "Expected DataHandler " + (allowNull ? " or 0" : " <> 0") + ", got \"" + in + "\"");
		}
	}

	public static final boolean parseBoolean(boolean in, final boolean allowNull, final boolean defaultValue) throws InvalidParameterFormatException
	{
		return in;
	}
	
	public static final boolean parseBoolean(String in, final boolean allowNull, final boolean defaultValue) throws InvalidParameterFormatException
	{
		try
		{
			// Only null takes the default, not "", so "" throws even with allowNull. "TRUE" or "1"
			// give true, "False" or "0" give false, ignoring case.
			if (allowNull && in == null)
				return defaultValue;
			else if (in.compareToIgnoreCase("TRUE") == 0 || in.compareToIgnoreCase("1") == 0)
				return true;
			else if (in.compareToIgnoreCase("FALSE") == 0 || in.compareToIgnoreCase("0") == 0)
				return false;
			else
				throw new Exception();
		} catch (Exception e)
		{
			StackTraceElement[] st = e.getStackTrace();
			throw new InvalidParameterFormatException(caller(st[1]), "Expected int" + (allowNull ? " or 0" : " <> 0") + ", got \"" + in + "\"");
		}
	}
	
	/**
	 * Reduces a frame to its simple class name and method: com.a.Foo with bar gives Foo.bar().
	 * With no dot in the name, lastIndexOf returns -1, so the whole name is kept.
	 */
	private static final String caller(StackTraceElement st)
	{
		String qcn = st.getClassName();
		String method = st.getMethodName();
		String cn = qcn.substring(qcn.lastIndexOf('.',qcn.length()-1)+1);
		return cn+"."+method+"()";
	}

}
