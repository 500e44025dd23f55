/*
 * Names each pdf command-line tool command and binds it to the PdfArgument that carries its in/out
 * data.
 */
package com.velmedex.server.ejb.indesignserver.proxy;

/**
 * Enumeration for pdf commandline tool commands
 *
 *
 */
public enum PdfRemoteCommand {

	EXECCSCRIPT("execCScript", PdfArgument.SCRIPT_OUT),
	EXECCSCRIPTCODE("execCScriptCode", PdfArgument.SCRIPT_OUT),
	GET_PDF_PROFILES("getPdfProfiles", PdfArgument.PDFPRESETLIST),
	RENDER("render", PdfArgument.NONE),
	SETITEMS("setItems", PdfArgument.NONE),
	APICALL("apicall", PdfArgument.SCRIPT_OUT),
	APICALL_READFROMTMP("apicall_readfromtmp", PdfArgument.SCRIPT_OUT);
	private String commandName;
	/**
	 * The four script and apicall commands bind to SCRIPT_OUT, getPdfProfiles binds to
	 * PDFPRESETLIST, and render and setItems bind to NONE.
	 */
	private PdfArgument inOutBinding;
	
	PdfRemoteCommand(String name, PdfArgument inOutBinding)
	{
		this.commandName=name;
		this.inOutBinding = inOutBinding;
	}

	public String getCommandName() {
		return commandName;
	}
	
	public PdfArgument getInOutBinding()
	{
		return inOutBinding;
	}

}
