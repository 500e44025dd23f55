/*
 * Defines the server's numeric error codes as int constants in separate ranges. The ranges are 1
 * to 14, the single value 1111, a run from 1200 to 1256 with gaps, the single value 4711, a run
 * from 538624 to 538674 with gaps, and internal blocks that each start on a hundred between 538000
 * and 539200. Most exception classes in this package pass a fixed constant from here to
 * ServerException, while a few accept the code as a constructor argument. Constants are told apart
 * only by value, and the compiler does not stop two names from sharing one number, so check every
 * range before choosing a new value.
 */
package com.velmedex.server.exception;

/**
 * Every field in an interface is implicitly public, static and final, so the modifiers written on
 * each line change nothing. All values are compile-time constants that the compiler copies into
 * each class reading them, so a changed number reaches those classes only after they are
 * recompiled.
 */
public interface ErrorCodes {
	// =========================================
	// These all start at 1
	// =========================================
	public static final int VELVILIA_GENERIC_ERROR = 1;

	/**
	 * VELVILIA_GENERIC_ERROR through VELVILIA_CLIENTADRESS_CONFLICT form one contiguous run from 1 to
	 * 14, so the next free value in this run is 15.
	 */
	public static final int VELVILIA_INVALID_SESSION = 2;

	/**
	 * One of three similarly named codes, along with DOCUMENT_NOT_FOUND (538628) and
	 * DOCNOTFOUND_ERROR (538201); a handler comparing against one of these values does not match
	 * the other two.
	 */
	public static final int VELVILIA_UNKNOWN_DOC = 3;

	/**
	 * IllegalDocumentStateException does not default to this value; its two-argument constructor
	 * uses ILLEGAL_DOCUMENT_STATE (538629), so this code reaches that class only through its
	 * three-argument constructor.
	 */
	public static final int VELVILIA_ILLEGAL_DOCSTATE = 4;

	public static final int VELVILIA_TRANSPORT_FAILURE = 5;

	public static final int VELVILIA_SERVERFS_WRITE_FAILURE = 6;

	public static final int VELVILIA_SERVERFS_READ_FAILURE = 7;

	public static final int VELVILIA_SERVERFS_ZIP_FAILURE = 8;

	public static final int VELVILIA_SERVERFS_FAILURE = 9;

	public static final int VELVILIA_DATA_FAILURE = 10;

	public static final int VELVILIA_DATA_MISSING = 11;

	public static final int VELVILIA_ILLEGAL_REQUESTOR = 12;

	/**
	 * Has no VELVILIA_ prefix but still belongs to the 1 to 14 run, so do not reuse 13.
	 */
	public static final int OFFLINE_ERROR = 13;

	public static final int VELVILIA_CLIENTADRESS_CONFLICT = 14;

	/*
	 * Uncaught exception
	 */
	public static final int UNCAUGHT_EXCEPTION = 1111;

	/*
	 * Inner error codes
	 */
	public static final int INVALID_SESSION = 1200;

	/**
	 * Differs from ACCESSDENIED_ERROR (539233) in the internal blocks; after this value the run
	 * skips 1202 through 1222 and resumes at 1223.
	 */
	public static final int ACCESS_DENIED = 1201;

	public static final int ENDPOINT_NOT_FOUND = 1223;

	/**
	 * Both constructors of IllegalEndpointStateException fix this value, so every instance of that
	 * class carries 1224.
	 */
	public static final int ILLEGAL_ENDPOINT_STATE = 1224;

	public static final int NO_IDS_INSTANCE_AVAILABLE = 1225;

	public static final int UNSUPPORTED_PROTOCOL = 1226;

	public static final int DOCUMENT_NOT_OPENED = 1227;

	public static final int BINARYTRANSPORT_ERROR = 1228;

	/**
	 * InvalidParameterFormatException always passes this value, so renumbering it changes that
	 * exception's code once the class is recompiled.
	 */
	public static final int INVALID_PARAMETER_FORMAT = 1229;

	/**
	 * Not the same constant as NOT_YET_IMPLEMENTED (538626); the two names differ only by
	 * underscores, so picking the wrong one sends 1230 instead of 538626 or the reverse.
	 */
	public static final int NOTYETIMPLEMENTED = 1230;

	public static final int CLASSINSTANTIATION_ERROR = 1231;

	public static final int PATH_EXCEPTION = 1232;

	public static final int DOCUMENT_EXISTS = 1233;

	/**
	 * Separate from DOCUMENTSAVE_ERROR (538119) in the internal blocks; a check for 1234 does not
	 * match 538119.
	 */
	public static final int DOCUMENT_SAVE_ERROR = 1234;

	public static final int DOCUMENT_IN_USE = 1235;

	public static final int DOCUMENT_CLOSE_TIMEOUT = 1236;

	public static final int NOT_A_TMPFILE = 1237;

	public final static int SERVER_STATE_EXCEPTION = 1238;

	/**
	 * Separate from NODATABASE_ERROR (538400); each name carries its own number, so a handler must
	 * test both values to cover both.
	 */
	public final static int NO_DATABASE_CONNECTION = 1239;

	public final static int COMET_SOAP_CLIENT_EXCEPTION = 1240;

	public final static int DOCUMENT_NOT_REGISTERED = 1241;

	public final static int DOCUMENT_NOT_UNIQUE = 1242;

	public final static int TARGET_INVOCATION_EXCEPTION = 1243;

	public final static int REPOSITORY_NOT_FOUND = 1244;

	public final static int UNSUFFICIENT_PRIVILEGES = 1245;

	public final static int DOCUMENT_LOCKED = 1246;

	public final static int DOCUMENT_CORRUPTED = 1247;

	/**
	 * Carried by InDesignServerTimeoutException, which extends ServerException directly, so the
	 * code rides on a class outside the InDesignServerStatusException hierarchy.
	 */
	public final static int IDS_TIMEOUT = 1248;

	/**
	 * InDesignServerNoConnectionException fixes this value; an int comparison against
	 * DOCUMENT_EMPTY also matches it, since both equal 1249.
	 */
	public final static int IDS_NO_CONNECTION = 1249;
	
	public final static int DOCUMENT_EMPTY = 1249; // same value as IDS_NO_CONNECTION

	/**
	 * Stands alone between the 12xx run and the run starting at 538624; no other constant in this
	 * interface lies near it.
	 */
	public final static int PLEASE_CHECK_CONFIGURATION = 4711;

	/**
	 * Starts a run that shares the 5386xx hundred with the internal block XMLNOTEXTFRAME_ERROR
	 * (538600) to INVALIDUID_ERROR (538602), so a new value in either must be checked against
	 * both.
	 */
	public static final int COMET_CSCRIPT_ERROR = 538624;

	public static final int COMET_NO_LICENSE = 538625;

	public static final int NOT_YET_IMPLEMENTED = 538626;

	/**
	 * InitializationErrorException always passes this value to ServerException.
	 */
	public static final int INITIALIZATION_ERROR = 538627;

	public static final int DOCUMENT_NOT_FOUND = 538628;

	/**
	 * Default code of IllegalDocumentStateException's two-argument constructor; its three-argument
	 * constructor can override it with any value.
	 */
	public static final int ILLEGAL_DOCUMENT_STATE = 538629;

	public static final int DOCUMENT_OUTDATED = 538630;

	public static final int DOCUMENT_VANISHED = 538631;

	public static final int MALFORMED_XML = 538632;

	public static final int INVALID_XML = 538633;

	/**
	 * Separate from PAGENOTFOUND_ERROR (539219) in the internal blocks; the two names carry
	 * different numbers.
	 */
	public static final int PAGE_NOT_FOUND = 538634;

	/**
	 * InvalidBoundsException always passes this value.
	 */
	public static final int INVALID_BOUNDS = 538635;

	public static final int SPREAD_NOT_FOUND = 538636;

	/**
	 * GroupNotFoundException always passes this value.
	 */
	public static final int GROUP_NOT_FOUND = 538637;

	public static final int ELEMENT_NOT_FOUND = 538638;

	public static final int PLACEHOLDER_NOT_FOUND = 538639;

	public static final int UNKNOWN_PDF_PROFILE = 538640;

	/**
	 * This constant, INVALID_SETUP_PARAMS and INVALID_GRID_ID are each fixed into one exception
	 * class (InvalidTemplateIDException, InvalidSetupParamsException, InvalidGridIDException), so
	 * renumbering any of them changes what that class carries once it is recompiled.
	 */
	public static final int INVALID_TEMPLATE_ID = 538641;

	public static final int INVALID_SETUP_PARAMS = 538642;

	public static final int CONNECTION_REQUIRED = 538643;

	public static final int UNRECOVERABLE_ERROR = 538644;

	public static final int BAD_POSITION = 538645;

	public static final int INVALID_GRID_ID = 538646;

	/**
	 * Last of the consecutive run from 538624; numbering jumps to 538654 next, leaving 538648 to
	 * 538653 unassigned. GenericBuildErrorException does not apply this value itself, because its
	 * caller passes the code.
	 */
	public static final int GENERIC_BUILD_ERROR = 538647;

	public static final int UNKNOWN_SERVICE = 538654;

	public static final int AUTHORIZATION_ERROR = 538655;

	public static final int UNKNOWN_POOL = 538656;

	public static final int CONNECTION_FAILED = 538657;

	/**
	 * InDesignServerWasDownException always passes this value, together with its three extra
	 * strings.
	 */
	public static final int SERVER_WAS_DOWN = 538658;

	/**
	 * After 538659 the run skips to 538662, leaving 538660 and 538661 unassigned.
	 */
	public static final int UNKNOWN_EXPORT_FORMAT = 538659;

	public static final int REQUIRES_CONVERSION = 538662;

	/**
	 * Highest value of the run from 538624; 538663 to 538673 are unassigned, and 538675 onward
	 * lies free before the 5387xx block.
	 */
	public static final int ILLEGAL_ARGUMENT = 538674;

	/*
	 * Inner error codes - internal exceptions
	 */
	public static final int TABLEREF_ERROR = 538001;

	/**
	 * The internal codes from here on sit in blocks, each starting at a multiple of 100 above
	 * 538000 (538001 for this first one) and counting up by one. This block runs 538001 to 538007,
	 * so its next free value is 538008.
	 */
	public static final int TABLEINDEX_ERROR = 538002;

	public static final int TABLETEXTMODEL_ERROR = 538003;

	public static final int NOTABLES_ERROR = 538004;

	public static final int TABLENOTFOUND_ERROR = 538005;

	public static final int TABLECREATECOMMAND_ERROR = 538006;

	public static final int TABLETEXTCONTAINER_ERROR = 538007;

	/**
	 * Opens the block 538100 to 538123, whose next free value is 538124.
	 */
	public static final int COLOR_ERROR = 538100;

	public static final int NOIMAGE_ERROR = 538101;

	public static final int TEXTATTRIBUTE_ERROR = 538102;

	public static final int TEXTVARIANTE_ERROR = 538103;

	public static final int TEXTCOMMAND_ERROR = 538104;

	public static final int TEXTNOMODEL_ERROR = 538105;

	public static final int TEXTSIZE_ERROR = 538106;

	public static final int TEXTFONTMGR_ERROR = 538107;

	public static final int TEXTFONTNOTFOUND_ERROR = 538108;

	public static final int TEXTCOLOR_ERROR = 538109;

	public static final int TEXTTINT_ERROR = 538110;

	public static final int TEXTALIGN_ERROR = 538111;

	public static final int TEXTDELETE_ERROR = 538112;

	public static final int TEXTREPLACE_ERROR = 538113;

	public static final int NOFRONTDOCUMENT_ERROR = 538114;

	public static final int NOFRAMEGEOMETRY_ERROR = 538115;

	public static final int SELECTIONOUTOFRANGE_ERROR = 538116;

	public static final int DOCUMENTCREATE_ERROR = 538117;

	public static final int DOCUMENTOPEN_ERROR = 538118;

	public static final int DOCUMENTSAVE_ERROR = 538119;

	public static final int DOCUMENTCLOSE_ERROR = 538120;

	public static final int IDLETIMERSTART_ERROR = 538121;

	public static final int CANNOTCREATETMPFILE_ERROR = 538122;

	public static final int CANNOTOPENTMPFILE_ERROR = 538123;

	/**
	 * Opens the block 538200 to 538216, whose next free value is 538217.
	 */
	public static final int TEXTMODEL_ERROR = 538200;

	public static final int DOCNOTFOUND_ERROR = 538201;

	public static final int DOCFONTMGRNOTFOUND_ERROR = 538202;

	public static final int FONTCOMMANDCREATE_ERROR = 538203;

	public static final int FONTFACENOTFOUND_ERROR = 538204;

	public static final int FONTNOTFOUND_ERROR = 538205;

	public static final int CANNOTSETFONT_ERROR = 538206;

	public static final int CANNOTSETFONTFACE_ERROR = 538207;

	public static final int SKEWOUTOF85_ERROR = 538208;

	public static final int COLORNOTFOUND_ERROR = 538209;

	public static final int TEXTFRAMELIST_ERROR = 538210;

	public static final int TEXTLINK_ERROR = 538211;

	public static final int ACTIONWITHNODESTINATION_ERROR = 538212;

	public static final int PROFILENOTFOUND_ERROR = 538213;

	public static final int CANNOTSETPROFILE_ERROR = 538214;

	public static final int FILEVERSIONTONEW_ERROR = 538215;

	public static final int FILEVERSIONTOOLD_ERROR = 538216;

	/**
	 * Opens the block 538300 to 538313, whose next free value is 538314.
	 */
	public static final int NOTEXTMODEL_ERROR = 538300;

	public static final int NODESTTEXTMODEL_ERROR = 538301;

	public static final int RANG_ERROR = 538302;

	public static final int LENGTH_ERROR = 538303;

	public static final int UIDDATANOTFOUND_ERROR = 538304;

	public static final int RANGEDATANOTFOUND_ERROR = 538305;

	public static final int PROCESSCOMMAND_ERROR = 538306;

	public static final int EMPTYSETTINGNAME_ERROR = 538307;

	public static final int SETTINGNOTFOUND_ERROR = 538308;

	public static final int NOWORKSPACE_ERROR = 538309;

	public static final int PARASTYLETABLENOTFOUND_ERROR = 538310;

	public static final int PANELNOTFOUND_ERROR = 538311;

	public static final int NOFRAMELIST_ERROR = 538312;

	public static final int NOSELECTION_ERROR = 538313;

	/**
	 * Opens the block 538400 to 538406, whose next free value is 538407.
	 */
	public static final int NODATABASE_ERROR = 538400;

	public static final int SQLEXEC_ERROR = 538401;

	public static final int SQLNOPROCEDURE_ERROR = 538402;

	public static final int SCRIPTEXEC_ERROR = 538403;

	public static final int NOSCRIPTPARSER_ERROR = 538404;

	public static final int CREATEQUERY_ERROR = 538405;

	public static final int NODATAFOUND_ERROR = 538406;

	/**
	 * Opens the block 538500 to 538523, whose next free value is 538524.
	 */
	public static final int NOXMLELEMENT_ERROR = 538500;

	public static final int NODATUM_ERROR = 538501;

	public static final int NOSENDER_ERROR = 538502;

	public static final int NOSTARTTIME_ERROR = 538503;

	public static final int UNKNOWNSENDER_ERROR = 538504;

	public static final int PROGLINKLISTLOAD_ERROR = 538505;

	public static final int CONDITIONLISTLOAD_ERROR = 538506;

	public static final int OUTPUTCMDLISTLOAD_ERROR = 538507;

	public static final int FINDANDREPLACELISTLOAD_ERROR = 538508;

	public static final int CONDITIONOUTPUTCMD_ERROR = 538509;

	public static final int UNKNOWNBUILTIN_ERROR = 538510;

	public static final int LISTINGISOVERSET_ERROR = 538511;

	public static final int INSERTTAGGEDTEXT_ERROR = 538512;

	public static final int TAGGEDTEXT_ERROR = 538513;

	public static final int CREATECMDSEQU_ERROR = 538514;

	public static final int CREATECMD_ERROR = 538515;

	public static final int CREATECMDDATA_ERROR = 538516;

	public static final int CREATEFITFRAMECMD_ERROR = 538517;

	public static final int FITFRAMECMD_ERROR = 538518;

	public static final int CREATERESIZECMD_ERROR = 538519;

	public static final int RESIZEFRAMECMD_ERROR = 538520;

	public static final int CREATEMOVECMD_ERROR = 538521;

	public static final int MOVEFRAMECMD_ERROR = 538522;

	public static final int ROTATEFRAMECMD_ERROR = 538523;

	/**
	 * Opens the block 538600 to 538602; values from 538624 upward belong to the other run, so new
	 * entries here must stay between 538603 and 538623.
	 */
	public static final int XMLNOTEXTFRAME_ERROR = 538600;

	public static final int XMLINVALIDTEXTFRAME_ERROR = 538601;

	public static final int INVALIDUID_ERROR = 538602;

	/**
	 * Only member of the 5387xx block, so 538701 is its next free value.
	 */
	public static final int OUTOFMEM_ERROR = 538700;

	/**
	 * Opens the block 538800 to 538809, whose next free value is 538810.
	 */
	public static final int BEGINTAGNOTFOUND_ERROR = 538800;

	public static final int ENDTAGNOTFOUND_ERROR = 538801;

	public static final int TAGATTRIBUTES_ERROR = 538802;

	public static final int DELETEDISPLAYEDTAGS_ERROR = 538803;

	public static final int REPLACETAGTEXT_ERROR = 538804;

	public static final int APPLYTAG_ERROR = 538805;

	public static final int DISPLAYTAGS_ERROR = 538806;

	public static final int TAGGENERELLSYNTAX_ERROR = 538807;

	public static final int TAGOPEN_ERROR = 538808;

	public static final int TAGCLOSE_ERROR = 538809;

	/**
	 * Opens the block 538900 to 538911, whose next free value is 538912.
	 */
	public static final int CREATEIMPORTCMD_ERROR = 538900;

	public static final int CREATEPLACEFILEDATA_ERROR = 538901;

	public static final int CREATEIMPORTCMDDATA_ERROR = 538902;

	public static final int NOSERVICEREGISTRY_ERROR = 538903;

	public static final int NOSERVICEPROVIDER_ERROR = 538904;

	public static final int NOIMPORTMANAGEROPTIONS_ERROR = 538905;

	public static final int NOSTREAM_ERROR = 538906;

	public static final int CANNOTOPENSTREAM = 538907;

	public static final int PLACEHOLDERSTMTNOTFOUND_ERROR = 538908;

	public static final int PLACEHOLDERTYPECLASH_ERROR = 538909;

	public static final int CANNOSETPLACEHOLDER_ERROR = 538910;

	public static final int CANNOREMOVEPLACEHOLDER_ERROR = 538911;

	/**
	 * Only member of the 5390xx block.
	 */
	public static final int STARTDAYMISSING = 539000;

	/**
	 * Opens the block 539100 to 539121, whose next free value is 539122.
	 */
	public static final int LIBRARYCMDNOTFOUND_ERROR = 539100;

	public static final int LIBRARYNIL_ERROR = 539101;

	public static final int LIBRARYASSETCOLLECT_ERROR = 539102;

	public static final int LIBRARYASSETMETADATA_ERROR = 539103;

	public static final int LIBRARYASSETNOTFOUND_ERROR = 539104;

	public static final int LIBRARYPLACEITEM_ERROR = 539105;

	public static final int LAYOUTCONTROLDATA_ERROR = 539106;

	public static final int HIERARCHYNOTFOUND_ERROR = 539107;

	public static final int GETSCRAPCONTROLLER_ERROR = 539108;

	public static final int DATAEXCHANGEHANDLER_ERROR = 539109;

	public static final int DATAEXCHANGEINTERNALIZE_ERROR = 539110;

	public static final int SCRAPDATAEMPTY_ERROR = 539111;

	public static final int GEOMETRYNOTFOUND_ERROR = 539112;

	public static final int GEOMETRYNOTVALID_ERROR = 539113;

	public static final int COPYCMD_ERROR = 539114;

	public static final int PARAMETERMISSING_ERROR = 539115;

	public static final int ITEMEMPTY_ERROR = 539116;

	public static final int TEXTSCRIPT_ERROR = 539117;

	public static final int TEXTSQL_ERROR = 539118;

	public static final int FRAMESCRIPT_ERROR = 539119;

	public static final int FRAMESQL_ERROR = 539120;

	public static final int PARENTFRAMENOTFOUND_ERROR = 539121;

	/**
	 * Opens the block 539200 to 539273, the largest one, whose next free value is 539274.
	 */
	public static final int CANNOTFINDLAYER_ERROR = 539200;

	public static final int FRONTLAYOUTNOTFOUND_ERROR = 539201;

	public static final int SELECTLAYER_ERROR = 539202;

	public static final int SETVISIBLELAYER_ERROR = 539203;

	public static final int MERGELAYER_ERROR = 539204;

	public static final int DELETELAYER_ERROR = 539205;

	public static final int MOVELAYER_ERROR = 539206;

	public static final int REMOVELAYER_ERROR = 539207;

	public static final int ADDLAYER_ERROR = 539208;

	public static final int RENAMELAYER_ERROR = 539209;

	public static final int TOOMANYLAYERS_ERROR = 539210;

	public static final int DUPLICATELAYERNAME_ERROR = 539211;

	public static final int LAYERLISTNOTFOUND_ERROR = 539212;

	public static final int CREATEPAGEITEMDATA_ERROR = 539213;

	public static final int DATABASEEMPTY_ERROR = 539214;

	public static final int CANNOTCREATETEXTFRAME_ERROR = 539215;

	public static final int CANNOTCREATECOLUMNS_ERROR = 539216;

	public static final int INVALIDOBJECT_ERROR = 539217;

	public static final int PAGELISTNOTFOUND_ERROR = 539218;

	public static final int PAGENOTFOUND_ERROR = 539219;

	public static final int MASTERSPREADNOTFOUND_ERROR = 539220;

	public static final int NOSPREADLIST_ERROR = 539221;

	public static final int METADATACREATE_ERROR = 539222;

	public static final int APPLYMULTATTRIBUTESCMD_ERROR = 539223;

	public static final int XPATTRIBUTEUTILS_ERROR = 539224;

	public static final int PATHGEOMETRY_ERROR = 539225;

	public static final int CANNOTCHANGEPATHGEOMTRY_ERROR = 539226;

	public static final int SCRAPITEM_ERROR = 539227;

	public static final int DELETEFRAME_ERROR = 539228;

	public static final int SETSELECTIONTOOL_ERROR = 539229;

	public static final int SELECTFRAME_ERROR = 539230;

	public static final int LINKLISTTYPE_ERROR = 539231;

	public static final int LINKLISTEMPTY_ERROR = 539232;

	public static final int ACCESSDENIED_ERROR = 539233;

	public static final int XMLPATHMISSING_ERROR = 539234;

	public static final int XMLPATHNOTFOUND_ERROR = 539235;

	public static final int INLINEDATANOTFOUND_ERROR = 539236;

	public static final int TEXTFRAMENOTFOUND_ERROR = 539237;

	public static final int XMLQUERY_ERROR = 539238;

	public static final int CREATEPRINTERCMD_ERROR = 539239;

	public static final int CREATEPRINTERCMDDATA_ERROR = 539240;

	public static final int PRINTERPROFILESLISTNOFOUND_ERROR = 539241;

	public static final int PRINTERPROFILENOTDEFINED_ERROR = 539242;

	public static final int GRAPHXMLFILENOTVALID_ERROR = 539243;

	public static final int FRAMENOTFOUND_ERROR = 539244;

	public static final int EMPTYGRAPH_ERROR = 539245;

	public static final int CANNOTASKPAGEITEMTYPE_ERROR = 539246;

	public static final int PAGEITEMNOTDEFINED_ERROR = 539247;

	public static final int CANNOTSETFIRSTPAGETYPE_ERROR = 539248;

	public static final int BOOKMARKNOTFOUND_ERROR = 539249;

	public static final int BOOKMARKEMPTY_ERROR = 539250;

	public static final int KCANNOTGROUP_ERROR = 539251;

	public static final int KCANNOTUNGROUP_ERROR = 539252;

	public static final int SIZE_ERROR = 539253;

	public static final int OVERLAP_ERROR = 539254;

	public static final int PAGETOOSMALL_ERROR = 539255;

	public static final int CIRCLE_ERROR = 539256;

	public static final int SELFLINK_ERROR = 539257;

	public static final int DOCCROSSLINK_ERROR = 539258;

	public static final int TABLEINOVERSET_ERROR = 539259;

	public static final int TOCSTYLETABLENOTFOUND_ERROR = 539260;

	public static final int TOCSTYLENOTFOUND_ERROR = 539261;

	public static final int CANNOTCREATETOC_ERROR = 539262;

	public static final int CANNOTFORMATTOC_ERROR = 539263;

	public static final int PAGEADAPT_ERROR = 539264;

	public static final int CONCURRENTACCESS_ERROR = 539265;

	public static final int WRONGCOLUMNSFORCOMPRESS_ERROR = 539266;

	public static final int NOPAGEADAPTERLICENSE_ERROR = 539267;

	/**
	 * Separate from COMET_NO_LICENSE (538625); the two names carry different numbers, so a check
	 * for one does not catch the other.
	 */
	public static final int NOCOMETLICENSE_ERROR = 539268;

	public static final int PAGETEMPLATENOTFOUND_ERROR = 539269;

	public static final int PAGETEMPLATEOPOSITENOTFOUND_ERROR = 539270;

	public static final int PAGETEMPLATEEMPTY_ERROR = 539271;

	public static final int PASTEBOARDDOC_ERROR = 539272;

	public static final int NOTFORSERVER_ERROR = 539273;

	/**
	 * Continues the 12xx run that stopped at 1249, even though it sits after the 539xxx blocks.
	 * The run ends at 1256 below, so its next free value is 1257, and 1202 to 1222 remain
	 * unassigned.
	 */
	public static final int ILLEGAL_WORKFLOW_STATE = 1250;

	public static final int DOCUMENT_CHECKIN_NETWORK_ERROR = 1251;

	public static final int DOCUMENT_CHECKIN_CONNECTOR_ERROR = 1252;

	public static final int DOCUMENT_CHECKOUT_NETWORK_ERROR = 1253;

	public static final int DOCUMENT_CHECKOUT_CONNECTOR_ERROR = 1254;

	public static final int ILLEGAL_SOAP_GETLIST_METHOD = 1255;

	public static final int ILLEGAL_SOAP_CALL_METHOD = 1256;
}
