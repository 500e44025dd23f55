package com.velmedex.server.ejb.indesignserver.proxy;

/**
 * Has no fields or methods, so only its type name can be referenced.
 */
public class CometAPIDefinition 
{
    //empty on purpose
}
