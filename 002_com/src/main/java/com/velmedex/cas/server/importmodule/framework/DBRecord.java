package com.velmedex.cas.server.importmodule.framework;

import java.io.Serializable;
import java.util.Vector;

/**
 * Base for import records that keeps a parent link, a list of child objects and a saved flag.
 */
public abstract class DBRecord implements OneRecord, Serializable {

    private static final long serialVersionUID = 3538005659444244043L;
    /** SQL statements have been executed without any errors. */
    boolean saved = false;
    private Object parent = null;
    /**
     * Created on first getChildren call and dropped again by clean.
     */
    private Vector<Object> children = null;

    /**
     * True, if this record has been finished.
     */
    @Override
    public boolean isSaved() {
        return saved;
    }

    /**
     * Sets finished flag
     */
    @Override
    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    @Override
    public Vector<Object> getChildren() {
        // getChildren never returns null. After clean it hands out a new, empty list.
        if (children == null) {
            children = new Vector<>();
        }
        return children;
    }

    @Override
    public Object getParent() {
        return parent;
    }

    @Override
    public void setParent(Object parent) {
        this.parent = parent;
    }

    @Override
    public void clean() {
        // Drops both links so the parent and children can be collected independently of this
        // record.
        parent = null;
        if (children != null) {
            children.removeAllElements();
            children.clear();
            children = null;
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Runs clean when the collector finalizes the record.
        clean();
        super.finalize();
    }

    /**
     * Returns the attribute value for the given attributename if the 
     * attribute is a child of this importrecord.
     * If the attribute is not a child, an empty string is returned.
     */
    @Override
    public String getAttributeValue(String attributeName) {
        // Linear scan in child order. The first CometAttribute whose key name matches wins, and
        // other child types are skipped.
        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                Object child = children.get(i);
                if (child != null) {
                    if (child instanceof CometAttribute) {
                        CometAttribute attribute = (CometAttribute) child;
                        if (attribute.getCometAttributePK().getKeyname().equals(attributeName)) {
                            return attribute.getValueText();
                        }
                    }
                }
            }
        }
        // An empty string is returned both when no attribute matches and when no children were
        // ever created.
        return "";
    }
    
    /**
     * Returns the attribute for the given attributename if the 
     * attribute is a child of this importrecord.
     * If the attribute is not a child, null is returned.
     */
    public CometAttribute getAttribute(String attributeName) {
        // Same scan as getAttributeValue, but returns the attribute itself.
        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                Object child = children.get(i);
                if (child != null) {
                    if (child instanceof CometAttribute) {
                        CometAttribute attribute = (CometAttribute) child;
                        if (attribute.getCometAttributePK().getKeyname().equals(attributeName)) {
                            return attribute;
                        }
                    }
                }
            }
        }
        return null;
    }    
}
