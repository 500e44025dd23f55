package at.valvavel.webpublishing.soap.ns;

public class MDO implements java.io.Serializable {

	private static final long serialVersionUID = 1L;
}
