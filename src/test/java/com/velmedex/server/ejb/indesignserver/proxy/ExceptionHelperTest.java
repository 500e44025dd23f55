package com.velmedex.server.ejb.indesignserver.proxy;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.net.SocketException;

import org.junit.Test;

import com.velmedex.server.exception.InDesignServerNoConnectionException;

public class ExceptionHelperTest {

	/** A renderer call or connect that fails with an I/O error without message counts as a lost connection. */
	@Test
	public void anIOErrorWithoutMessageIsALostConnection() {
		assertEquals(InDesignServerNoConnectionException.class, ExceptionHelper.mapSOAPException(new IOException()).getClass());
		assertEquals(InDesignServerNoConnectionException.class, ExceptionHelper.mapSOAPExceptionDuringConnection(new SocketException()).getClass());
	}
}
