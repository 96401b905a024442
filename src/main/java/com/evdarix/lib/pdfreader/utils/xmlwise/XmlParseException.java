package com.evdarix.lib.pdfreader.utils.xmlwise;

/**
 * Represents an error during XML parsing
 */
public class XmlParseException extends Exception {

	public static final long serialVersionUID = -3246260520113823143L;

	/**
	 * @param throwable The original throwable which represent the error
	 */
	public XmlParseException(Throwable throwable) {
		super(throwable);
	}

	public XmlParseException(String string) {
		super(string);
	}

	public XmlParseException(String string, Throwable throwable) {
		super(string, throwable);
	}

}
