package com.velmedex.server.ejb.amf.input;

public class SimpleRecordAMF implements java.io.Serializable {

	private static final long serialVersionUID = 1L;
}
