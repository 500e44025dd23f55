/*
 * Checked exception that JAX-WS matches, by the @WebFault name and namespace, to a SOAP fault
 * whose detail is a ServerException bean; callers read that bean through getFaultInfo.
 */
package com.velmedex.server.soap.comet;

import javax.xml.ws.WebFault;

@WebFault(name = "ServerException", targetNamespace = "http://comet.soap.server.velmedex.com/")
public class ServerException_Exception
    extends Exception
{

    /**
     * Java type that goes as soapenv:Fault detail element.
     * 
     */
    private ServerException faultInfo;

    public ServerException_Exception(String message, ServerException faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * Also chains the underlying cause, so the stack trace of the failure behind the fault is
     * kept.
     */
    public ServerException_Exception(String message, ServerException faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @return
     *     returns fault bean: com.velmedex.server.soap.comet.ServerException
     */
    public ServerException getFaultInfo() {
        return faultInfo;
    }

}
