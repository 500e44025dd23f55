package com.velmedex.server.ejb.indesignserver.proxy;

import java.io.Serializable;

/**
 * Class to handle a special instance of the {@link PdfArgument} enumerations. <br>
 * Special Value Arguments for the pdf commandline tool which has a normally a listed option of strings like
 * 	-l hallo --metadata 1 --<br>
 * That means the argument and the value
 * 
 *
 */
public class PdfArgumentInstance implements Serializable {

	/**
	 * the serial version uid of the class
	 */
	private static final long serialVersionUID = -1163235960781581469L;
	/**
	 * Enums serialize by constant name, so renaming a PdfArgument constant breaks reading stored
	 * instances.
	 */
	private PdfArgument argument;
	/**
	 * Stays null until set, since the no-argument constructor assigns neither field.
	 */
	private String value;
	
	/**
	 * Default constructor.
	 */
	public PdfArgumentInstance() {
			
	}
	
	/**
	 * Construct with initial values
	 */
	public PdfArgumentInstance(PdfArgument argument, String value) {
		this.argument=argument;
		this.value=value;
	}
	
	
	public PdfArgument getArgument() {
		return argument;
	}
	public void setArgument(PdfArgument argument) {
		this.argument = argument;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	

}
