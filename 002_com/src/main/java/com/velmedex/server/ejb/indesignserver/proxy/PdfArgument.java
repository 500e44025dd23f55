/*
 * Lists the arguments of the pdf command-line tool. Each constant carries a lookup name, a
 * template placeholder, the option flag, a value type and a domain. PdfUtil.getArgumentByName
 * finds a constant by an exact, case-sensitive match on its name, so "pidStart" yields PIDSTART
 * while "pidstart" yields null. PdfRemoteCommand uses constants from here as the argument that
 * carries a command's in/out data. The constructor sets all values and there are no setters.
 */
package com.velmedex.server.ejb.indesignserver.proxy;

/**
 * Enumeration for pdf commandline tool arguments
 *
 *
 */
public enum PdfArgument {

	/**
	 * The only SYSTEM-domain entry, with an EMPTY type; the render and setItems commands bind to
	 * it because they carry no in/out argument.
	 */
	NONE("none", PdfConstants.NO_PLACEHOLDER, PdfConstants.NO_PLACEHOLDER, PdfArgumentType.EMPTY, PdfArgumentDomain.SYSTEM),
	/**
	 * These five CONFIG entries are all FILE-typed, so their values come from the command-line
	 * tool configuration rather than from the user.
	 */
	LOG("log", PdfConstants.LOGPATH_PLACEHOLDER,"--log", PdfArgumentType.FILE, PdfArgumentDomain.CONFIG),
	CACHE("cache", PdfConstants.CACHEPATH_PLACEHOLDER, "--cache", PdfArgumentType.FILE, PdfArgumentDomain.CONFIG),
	PIDSTART("pidStart", PdfConstants.PID_START_PLACEHOLDER, "--pidstart", PdfArgumentType.FILE, PdfArgumentDomain.CONFIG),
	PIDDONE("pidDone", PdfConstants.PID_DONE_PLACEHOLDER, "--piddone", PdfArgumentType.FILE, PdfArgumentDomain.CONFIG),
	LOGX("logx", PdfConstants.APILOGPATH_PLACEHOLDER, "--logx", PdfArgumentType.FILE, PdfArgumentDomain.CONFIG),
	PDFPRESETLIST("pdfPresetList", PdfConstants.PDF_PRESETLIST_PLACEHOLDER, "--pdfsets", PdfArgumentType.TMPFILE, PdfArgumentDomain.USER),
	PDFPRESET("pdfPreset", PdfConstants.PDF_PRESET_PLACEHOLDER, "-z", PdfArgumentType.STRING, PdfArgumentDomain.USER),
	LOGIN_TYPE("loginType", PdfConstants.LOGINTYPE_PLACEHOLDER, "--l_type", PdfArgumentType.STRING, PdfArgumentDomain.USER),
	LOGIN_SERVICE("loginService", PdfConstants.SERVICE_CALLBACK_PLACEHOLDER, "--l_service", PdfArgumentType.STRING, PdfArgumentDomain.USER),
	LOGIN_USER("loginUser", PdfConstants.LOGIN_PLACEHOLDER, "--l_user", PdfArgumentType.STRING, PdfArgumentDomain.USER),
	LOGIN_PASSWORD("loginPassword",PdfConstants.PASSWORD_PLACEHOLDER, "--l_PWD", PdfArgumentType.STRING, PdfArgumentDomain.USER),
	LOGIN_PROJECT("loginProject", PdfConstants.CONNECTION_NAME_PLACEHOLDER, "--l_client", PdfArgumentType.STRING, PdfArgumentDomain.USER),
	LOGIN_LANGUAGE("loginLanguage", PdfConstants.CONNECTION_LANGUAGE_PLACEHOLDER, "--l_lang", PdfArgumentType.STRING, PdfArgumentDomain.USER),
	LOGIN_SESSION("loginSession",PdfConstants.CONNECTION_SESSION_PLACEHOLDER, "--l_session", PdfArgumentType.STRING, PdfArgumentDomain.USER),
	IN_DOCUMENT("inDocument", PdfConstants.IN_DOCUMENT_PATH_PLACEHOLDER, "-i", PdfArgumentType.EXISTINGFILE, PdfArgumentDomain.USER),
	OUT_DOCUMENT("outDocument", PdfConstants.OUT_DOCUMENT_PATH_PLACEHOLDER, "-o", PdfArgumentType.STRING, PdfArgumentDomain.USER),
	DOCUMENT_ID("documentId", PdfConstants.DOCUMENT_ID_PLACEHOLDER,"--docid", PdfArgumentType.STRING, PdfArgumentDomain.USER),
	METADATA("metadata", PdfConstants.METADATA_PLACEHOLDER, "--metadata", PdfArgumentType.INTEGER, PdfArgumentDomain.USER),
	/**
	 * SCRIPT_ID and SCRIPT_CODE share the -e option; only their name and their type (an INTEGER id
	 * versus TMPFILE code) tell them apart.
	 */
	SCRIPT_ID("scriptId", PdfConstants.SCRIPT_ID_PLACEHOLDER, "-e", PdfArgumentType.INTEGER, PdfArgumentDomain.USER),
	SCRIPT_CODE("scriptCode", PdfConstants.SCRIPT_CODE_PLACEHOLDER, "-e", PdfArgumentType.TMPFILE, PdfArgumentDomain.USER),
	SCRIPT_IN("scriptIn", PdfConstants.SCRIPT_INFILE_PLACEHOLDER, "--scriptin", PdfArgumentType.TMPFILE, PdfArgumentDomain.USER),
	SCRIPT_OUT("scriptOut", PdfConstants.SCRIPT_OUTFILE_PLACEHOLDER, "--scriptout", PdfArgumentType.TMPFILE, PdfArgumentDomain.USER),
	ITEMS("items", PdfConstants.ITEM_LIST_PLACEHOLDER, "-p", PdfArgumentType.TMPFILE, PdfArgumentDomain.USER),
	AUTOSAVE("autosave", PdfConstants.AUTOSAVE_PLACEHOLDER, "--autosave", PdfArgumentType.EMPTY, PdfArgumentDomain.USER),
	/**
	 * APICALL and TMPPATH share both the placeholder and the -j option, and differ only in
	 * argumentName.
	 */
	APICALL("api", PdfConstants.API_PLACEHOLDER, "-j", PdfArgumentType.TMPFILE, PdfArgumentDomain.USER),
	TMPPATH("tmpPath", PdfConstants.API_PLACEHOLDER, "-j", PdfArgumentType.TMPFILE, PdfArgumentDomain.USER),
	/**
	 * The two license entries are EMPTY-typed, like AUTOSAVE.
	 */
	W2LICENSE("w2lic", PdfConstants.W2LICENSE_PLACEHOLDER, "--w2lic", PdfArgumentType.EMPTY, PdfArgumentDomain.USER),
	PDFLICENSE("pdflic", PdfConstants.PDFLICENSE_PLACEHOLDER, "--pdflic", PdfArgumentType.EMPTY, PdfArgumentDomain.USER),
	SAVE("save", PdfConstants.SAVE_PLACEHOLDER, "--save", PdfArgumentType.STRING, PdfArgumentDomain.USER);
	
	/**
	 * Assigned once by the constructor and afterwards only read through the getters.
	 */
	private String argumentName;
	private String argumentPlaceholder;
	private String commandLineOption;
	private PdfArgumentType argumentType;
	private PdfArgumentDomain argumentDomain;
	
	/**
	 * Parameters map one-to-one onto the fields in declaration order; placeholders and options
	 * repeat across constants, so neither one is a unique key.
	 */
	PdfArgument(String argumentName, String argumentPlaceholder, String commandLineOption, PdfArgumentType type, PdfArgumentDomain argumentDomain)
	{
		this.argumentName=argumentName;
		this.argumentPlaceholder=argumentPlaceholder;
		this.commandLineOption=commandLineOption;
		this.argumentType=type;
		this.argumentDomain=argumentDomain;
		
	}
	

	/**
	 * The key that PdfUtil.getArgumentByName compares with equals.
	 */
	public String getArgumentName() {
		return argumentName;
	}


	public String getArgumentPlaceholder() {
		return argumentPlaceholder;
	}


	public String getCommandLineOption() {
		return commandLineOption;
	}


	public PdfArgumentType getArgumentType() {
		return argumentType;
	}


	public PdfArgumentDomain getArgumentDomain() {
		return argumentDomain;
	}

}
