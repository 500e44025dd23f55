package com.velmedex.server.timer.jobs;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Descriptor written beside a download zip as its .inf file: the name of the download target and
 * the documents and selection it holds.
 */
@XmlRootElement
public class SelectionInfo {

	private String name;
	private List<String> documents;
	private List<String> selection;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<String> getDocuments() {
		return documents;
	}

	public void setDocuments(List<String> documents) {
		this.documents = documents;
	}

	public List<String> getSelection() {
		return selection;
	}

	public void setSelection(List<String> selection) {
		this.selection = selection;
	}
}
