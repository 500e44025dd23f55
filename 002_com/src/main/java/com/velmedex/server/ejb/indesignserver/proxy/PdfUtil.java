package com.velmedex.server.ejb.indesignserver.proxy;

/**
 * Helper methods for the pdf commandline tool arguments
 *
 */
public class PdfUtil {
	/**
	 * Case-sensitive match on argumentName. A null or unknown name returns null.
	 */
	public static PdfArgument getArgumentByName(String name)
	{
		for(PdfArgument argument: PdfArgument.values())
		{
			if(argument.getArgumentName().equals(name))
			{
				return argument;
			}
		}
		
		return null;
	}

}
