/*
 * Serializable bean holding one note's full state: its identity, title and x/y position, the
 * identifiers of its enclosing frame, group, page, spread and document in two parallel sets,
 * creation, change and responsibility details, a reference range, plain comment text, drag
 * coordinates, an index and an icon. Every accessor just reads or writes its field with no checks
 * or conversion, so the bean imposes no order of calls and keeps no invariant between fields;
 * consumers must validate whatever they read.
 */
package com.velmedex.server.ejb.amf.input;

import java.io.Serializable;

public class NoteInputAMF implements Serializable {

    private static final long serialVersionUID = 8078813771719956258L;
    private String id;
    private String type;
    private String title;
    /**
     * x and y are boxed Float, so an unset position reads as null rather than 0, and unboxing it
     * into a primitive float throws NullPointerException.
     */
    private Float x;
    private Float y;
    /**
     * The UIDS set and the IDS set below each cover the same five levels, from frame up to
     * document, as separate strings; the bean does not keep the two sets consistent with each
     * other.
     */
    private String parentUIDS_frame;
    private String parentUIDS_group;
    private String parentUIDS_page;
    private String parentUIDS_spread;
    private String parentUIDS_document;
    private String parentIDS_frame;
    private String parentIDS_group;
    private String parentIDS_page;
    private String parentIDS_spread;
    private String parentIDS_document;
    /**
     * Creation, change and responsibility details each store user, role and time as plain strings;
     * the _on values are not parsed here, so their date format is whatever the sender supplies.
     */
    private String created_user;
    private String created_role;
    private String created_on;
    private String changed_user;
    private String changed_role;
    private String changed_on;
    private String changed_state;
    private String responsible_user;
    private String responsible_role;
    private String responsible_on;
    /**
     * Reference fields mix types: reference_uid is an int that reads 0 when unset, while
     * reference_id, reference_start and reference_end are strings that read null.
     */
    private String reference_type;
    private int reference_uid;
    private String reference_id;
    private String reference_start;
    private String reference_end;
    private String comments_plain;
    /**
     * Drag coordinates are ints, unlike the Float x and y, so they default to 0 and carry no
     * fractional part; a value such as 12.7 has to be rounded or truncated by the caller before it
     * is set.
     */
    private int afterDragCompleteX;
    private int afterDragCompleteY;
    /**
     * noteIDX is a primitive int, so a note whose index was never set reads 0.
     */
    private int noteIDX;
    /**
     * Typed as Object, so any value can be stored; standard Java serialization of the note fails
     * with NotSerializableException if the stored object is not itself Serializable.
     */
    private Object icon;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Float getX() {
        return x;
    }

    /**
     * Accepts null, which clears the position.
     */
    public void setX(Float x) {
        this.x = x;
    }

    public Float getY() {
        return y;
    }

    public void setY(Float y) {
        this.y = y;
    }

    public String getParentUIDS_frame() {
        return parentUIDS_frame;
    }

    public void setParentUIDS_frame(String parentUIDS_frame) {
        this.parentUIDS_frame = parentUIDS_frame;
    }

    public String getParentUIDS_group() {
        return parentUIDS_group;
    }

    public void setParentUIDS_group(String parentUIDS_group) {
        this.parentUIDS_group = parentUIDS_group;
    }

    public String getParentUIDS_page() {
        return parentUIDS_page;
    }

    public void setParentUIDS_page(String parentUIDS_page) {
        this.parentUIDS_page = parentUIDS_page;
    }

    public String getParentUIDS_spread() {
        return parentUIDS_spread;
    }

    public void setParentUIDS_spread(String parentUIDS_spread) {
        this.parentUIDS_spread = parentUIDS_spread;
    }

    public String getParentUIDS_document() {
        return parentUIDS_document;
    }

    public void setParentUIDS_document(String parentUIDS_document) {
        this.parentUIDS_document = parentUIDS_document;
    }

    public String getParentIDS_frame() {
        return parentIDS_frame;
    }

    public void setParentIDS_frame(String parentIDS_frame) {
        this.parentIDS_frame = parentIDS_frame;
    }

    public String getParentIDS_group() {
        return parentIDS_group;
    }

    public void setParentIDS_group(String parentIDS_group) {
        this.parentIDS_group = parentIDS_group;
    }

    public String getParentIDS_page() {
        return parentIDS_page;
    }

    public void setParentIDS_page(String parentIDS_page) {
        this.parentIDS_page = parentIDS_page;
    }

    public String getParentIDS_spread() {
        return parentIDS_spread;
    }

    public void setParentIDS_spread(String parentIDS_spread) {
        this.parentIDS_spread = parentIDS_spread;
    }

    public String getParentIDS_document() {
        return parentIDS_document;
    }

    public void setParentIDS_document(String parentIDS_document) {
        this.parentIDS_document = parentIDS_document;
    }

    public String getCreated_user() {
        return created_user;
    }

    public void setCreated_user(String created_user) {
        this.created_user = created_user;
    }

    public String getCreated_role() {
        return created_role;
    }

    public void setCreated_role(String created_role) {
        this.created_role = created_role;
    }

    public String getCreated_on() {
        return created_on;
    }

    public void setCreated_on(String created_on) {
        this.created_on = created_on;
    }

    public String getChanged_user() {
        return changed_user;
    }

    public void setChanged_user(String changed_user) {
        this.changed_user = changed_user;
    }

    public String getChanged_role() {
        return changed_role;
    }

    public void setChanged_role(String changed_role) {
        this.changed_role = changed_role;
    }

    public String getChanged_on() {
        return changed_on;
    }

    public void setChanged_on(String changed_on) {
        this.changed_on = changed_on;
    }

    public String getChanged_state() {
        return changed_state;
    }

    /**
     * changed_state is free text; no set of allowed states is enforced.
     */
    public void setChanged_state(String changed_state) {
        this.changed_state = changed_state;
    }

    public String getResponsible_user() {
        return responsible_user;
    }

    public void setResponsible_user(String responsible_user) {
        this.responsible_user = responsible_user;
    }

    public String getResponsible_role() {
        return responsible_role;
    }

    public void setResponsible_role(String responsible_role) {
        this.responsible_role = responsible_role;
    }

    public String getResponsible_on() {
        return responsible_on;
    }

    public void setResponsible_on(String responsible_on) {
        this.responsible_on = responsible_on;
    }

    public String getReference_type() {
        return reference_type;
    }

    public void setReference_type(String reference_type) {
        this.reference_type = reference_type;
    }

    public int getReference_uid() {
        return reference_uid;
    }

    /**
     * Zero is a legal argument and cannot be distinguished later from an unset value.
     */
    public void setReference_uid(int reference_uid) {
        this.reference_uid = reference_uid;
    }

    public String getReference_id() {
        return reference_id;
    }

    public void setReference_id(String reference_id) {
        this.reference_id = reference_id;
    }

    public String getReference_start() {
        return reference_start;
    }

    public void setReference_start(String reference_start) {
        this.reference_start = reference_start;
    }

    public String getReference_end() {
        return reference_end;
    }

    public void setReference_end(String reference_end) {
        this.reference_end = reference_end;
    }

    public String getComments_plain() {
        return comments_plain;
    }

    public void setComments_plain(String comments_plain) {
        this.comments_plain = comments_plain;
    }

    public int getAfterDragCompleteX() {
        return afterDragCompleteX;
    }

    /**
     * Setting only one of the two drag coordinates leaves the other at its previous value, 0 if
     * never set.
     */
    public void setAfterDragCompleteX(int afterDragCompleteX) {
        this.afterDragCompleteX = afterDragCompleteX;
    }

    public int getAfterDragCompleteY() {
        return afterDragCompleteY;
    }

    public void setAfterDragCompleteY(int afterDragCompleteY) {
        this.afterDragCompleteY = afterDragCompleteY;
    }

    public int getNoteIDX() {
        return noteIDX;
    }

    public void setNoteIDX(int noteIDX) {
        this.noteIDX = noteIDX;
    }

    public Object getIcon() {
        return icon;
    }

    /**
     * No type check is made here; the serialization rule on the field still applies to whatever is
     * passed.
     */
    public void setIcon(Object icon) {
        this.icon = icon;
    }
}
