/*
 * Adds nothing to Client; instances behave exactly like Client.
 */
package com.velmedex.server.entities.stagingarea.result;

import com.velmedex.server.entities.stagingarea.Client;

public class ClientResult extends Client {

    private static final long serialVersionUID = 1L;
}
