package com.velmedex.server.ejb.indesignserver.proxy;

/**
 * This Class is for constants for the usage of the commandline tool to generate the pdf on the server.
 *
 */
public class PdfConstants {
	
	/**
	 * There are always a userdefined and a configuration arguments.<br>
	 * USER: Arguments defined by the user<br>
	 * CONFIG: Arguments defined by the CommandlineTool configuration
	 */
	
	
	
	/**
	 * Arguments
	 *  --autosave autosave
	 *  --metadata metadata
	 * 
	 */
	
	public static final String AUTOSAVE_PLACEHOLDER = "<autosave>";
	/**
	 * PdfArgument.METADATA types this value as INTEGER.
	 */
	public static final String METADATA_PLACEHOLDER = "<metadata>";
		
	/**
	 * Arguments
	 *  --l_type type
	 *  --l_service service
	 *  --l_user user
	 *  --l_PWD password
	 *  --l_client client
	 *  --l_lang lang
	 *  -i input document path
	 * 
	 */
	public static final String LOGINTYPE_PLACEHOLDER = "<connectionType>";
	public static final String SERVICE_CALLBACK_PLACEHOLDER = "<serviceCallback>";
	public static final String LOGIN_PLACEHOLDER = "<login>";
	/**
	 * Used by LOGIN_PASSWORD, whose option is spelled --l_PWD in mixed case.
	 */
	public static final String PASSWORD_PLACEHOLDER = "<cryptedPassword>";
	public static final String CONNECTION_NAME_PLACEHOLDER = "<connectionName>";
	public static final String CONNECTION_LANGUAGE_PLACEHOLDER = "<connectionLanguage>";
	/**
	 * Used by IN_DOCUMENT, the only EXISTINGFILE argument.
	 */
	public static final String IN_DOCUMENT_PATH_PLACEHOLDER = "<path>";
	
	
	/**
	 *  --docid id of document
	 *  -e script id or script code
	 *  --scriptin script input file
	 *  --scriptout script output file
	 *  -p item list
	 */
	
	public static final String DOCUMENT_ID_PLACEHOLDER = "<documentID>";
	public static final String SCRIPT_ID_PLACEHOLDER = "<scriptID>";
	public static final String SCRIPT_CODE_PLACEHOLDER = "<scriptCode>";
	public static final String SCRIPT_INFILE_PLACEHOLDER = "<scriptInfile>";
	public static final String SCRIPT_OUTFILE_PLACEHOLDER = "<scriptOutfile>";
	public static final String ITEM_LIST_PLACEHOLDER = "<itemList>";
	
	/**
	 * Config Variable
	 *  --log path
	 *  --logx path
	 */

	public static final String LOGPATH_PLACEHOLDER = "<logpath>";
	/**
	 * LOGX uses this placeholder and LOG uses LOGPATH_PLACEHOLDER. Both are CONFIG-domain FILE
	 * arguments.
	 */
	public static final String APILOGPATH_PLACEHOLDER = "<apilogpath>";
	public static final String CACHEPATH_PLACEHOLDER = "<cachepath>";
	public static final String PID_START_PLACEHOLDER = "<pidstart>";
	public static final String PID_DONE_PLACEHOLDER = "<piddone>";
	
	
	/**
	 * User infos about created pdf files or personal settings files
	 */
	public static final String PDF_PRESETLIST_PLACEHOLDER = "<presetfile>";
	public static final String PDF_PRESET_PLACEHOLDER = "<pdfpreset>";
	
	/**
	 * NONE uses this as both its placeholder and its command-line option.
	 */
	public static final String NO_PLACEHOLDER = "";
	/**
	 * Shared by PdfArgument.APICALL and TMPPATH, so it alone cannot identify which of the two
	 * applies.
	 */
	public static final String API_PLACEHOLDER = "<api>";
	
	public static final String OUT_DOCUMENT_PATH_PLACEHOLDER = "<outdocument>";
	public static final String CONNECTION_SESSION_PLACEHOLDER = "<session>";
	
	
	/**
	 * Config Variable
	 *  --w2lic licensepath
	 *  --pdflic licensepath
	 */
	
	public static final String W2LICENSE_PLACEHOLDER = "<w2license>";
	public static final String PDFLICENSE_PLACEHOLDER = "<pdflicense>";
	
	
	/**
	 * Used by SAVE with a STRING value, unlike AUTOSAVE, which takes none.
	 */
	public static final String SAVE_PLACEHOLDER = "<saveas>";
	
}
