/*
 * Extends Result with a TreeElement array that the accessors store and return by reference,
 * without copying; it stays null until set.
 */
package com.velmedex.cas.server.standarddb;

import com.velmedex.cas.server.Result;

import java.io.Serializable;

public class ListResult extends Result implements Serializable {
	
	private static final long serialVersionUID = 5520048854984023501L;
	
	private TreeElement[] treeElement;
	
	public ListResult()
	{
	}
	
	public TreeElement[] getTreeElement()
	{
		return treeElement;
	}
	
	public void setTreeElement(TreeElement[] treeElement)
	{
		this.treeElement = treeElement;
		
	}
}
