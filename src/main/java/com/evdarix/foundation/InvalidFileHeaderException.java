package com.evdarix.foundation;

import java.io.IOException;

/**
 * {@link java.io.IOException} subtype of this library.
 */
public class InvalidFileHeaderException extends IOException {

	public static final long serialVersionUID = 1L;

	/**
	 * Constructor taking an exception message, which is not stored.
	 * @param message
	 */
	public InvalidFileHeaderException(String message){
	}
}
