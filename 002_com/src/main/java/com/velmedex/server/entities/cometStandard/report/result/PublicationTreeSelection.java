package com.velmedex.server.entities.cometStandard.report.result;

import java.io.Serializable;

/**
 * One selected element of the publication tree: its id, label and type ("publication" or
 * "document").
 */
public class PublicationTreeSelection implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String label;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
