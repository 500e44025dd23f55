package com.velmedex.server.ejb.xml.templates;

import com.velmedex.server.ejb.xml.placeholder.Bbox;

/**
 * Plain holder for one template's settings. Setters store values as given with no checks, and
 * unset fields keep Java defaults: 0, 0.0f or null.
 */
public class Templates {
	private String name;
	/**
	 * The accessors are getUID and setUID, with an upper-case UID, while the field is uID.
	 */
	private String uID;
	private int active;
	private int sequ;
	private int colorIndex;
	private int type;
	/**
	 * Switch-like settings such as active, autoLink and the *Enabled fields are ints, not
	 * booleans, so any int value is accepted and kept.
	 */
	private int autoLink;
	private int verticalJust;
	private float minimumVJ;
	private String stylesVJ;
	/**
	 * Each enabled flag is stored apart from the value beside it; setting minimumVJ or stylesVJ
	 * does not change minimumVJEnabled or stylesVJEnabled, and the reverse holds too.
	 */
	private int minimumVJEnabled;
	private int stylesVJEnabled;
	private int hasMoreObjects;
	private int hasMoreFrames;
	private int buildDirection;
	/**
	 * The minimum distances are floats and may be negative or zero; nothing here limits them.
	 */
	private float minDistX;
	private float minDistY;
	/**
	 * justificationEnabled is not coupled to justificationX, justificationY or
	 * justificationScript; each is set on its own.
	 */
	private int justificationEnabled;
	private int justificationX;
	private int justificationY;
	private int justificationScript;
	/**
	 * Stays null until setBbox is called. getBbox returns this same reference, so changes made
	 * through it show up in this template.
	 */
	private Bbox bbox;
	
	/**
	 * Leaves every field at its default; callers fill the template through the setters.
	 */
	public Templates(){
		
	}
	
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @return the uID
	 */
	public String getUID() {
		return uID;
	}
	/**
	 * @param uid the uID to set
	 */
	public void setUID(String uid) {
		uID = uid;
	}
	/**
	 * @return the active
	 */
	public int getActive() {
		return active;
	}
	/**
	 * @param active the active to set
	 */
	public void setActive(int active) {
		this.active = active;
	}
	/**
	 * @return the sequ
	 */
	public int getSequ() {
		return sequ;
	}
	/**
	 * @param sequ the sequ to set
	 */
	public void setSequ(int sequ) {
		this.sequ = sequ;
	}
	/**
	 * @return the colorIndex
	 */
	public int getColorIndex() {
		return colorIndex;
	}
	/**
	 * @param colorIndex the colorIndex to set
	 */
	public void setColorIndex(int colorIndex) {
		this.colorIndex = colorIndex;
	}
	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}
	/**
	 * @param type the type to set
	 */
	public void setType(int type) {
		this.type = type;
	}
	/**
	 * @return the autoLink
	 */
	public int getAutoLink() {
		return autoLink;
	}
	/**
	 * @param autoLink the autoLink to set
	 */
	public void setAutoLink(int autoLink) {
		this.autoLink = autoLink;
	}
	/**
	 * @return the verticalJust
	 */
	public int getVerticalJust() {
		return verticalJust;
	}
	/**
	 * @param verticalJust the verticalJust to set
	 */
	public void setVerticalJust(int verticalJust) {
		this.verticalJust = verticalJust;
	}
	/**
	 * @return the minimumVJ
	 */
	public float getMinimumVJ() {
		return minimumVJ;
	}
	/**
	 * @param minimumVJ the minimumVJ to set
	 */
	public void setMinimumVJ(float minimumVJ) {
		this.minimumVJ = minimumVJ;
	}
	/**
	 * @return the stylesVJ
	 */
	public String getStylesVJ() {
		return stylesVJ;
	}
	/**
	 * @param stylesVJ the stylesVJ to set
	 */
	public void setStylesVJ(String stylesVJ) {
		this.stylesVJ = stylesVJ;
	}
	/**
	 * @return the minimumVJEnabled
	 */
	public int getMinimumVJEnabled() {
		return minimumVJEnabled;
	}
	/**
	 * @param minimumVJEnabled the minimumVJEnabled to set
	 */
	public void setMinimumVJEnabled(int minimumVJEnabled) {
		this.minimumVJEnabled = minimumVJEnabled;
	}
	/**
	 * @return the stylesVJEnabled
	 */
	public int getStylesVJEnabled() {
		return stylesVJEnabled;
	}
	/**
	 * @param stylesVJEnabled the stylesVJEnabled to set
	 */
	public void setStylesVJEnabled(int stylesVJEnabled) {
		this.stylesVJEnabled = stylesVJEnabled;
	}
	/**
	 * @return the hasMoreObjects
	 */
	public int getHasMoreObjects() {
		return hasMoreObjects;
	}
	/**
	 * @param hasMoreObjects the hasMoreObjects to set
	 */
	public void setHasMoreObjects(int hasMoreObjects) {
		this.hasMoreObjects = hasMoreObjects;
	}
	/**
	 * @return the hasMoreFrames
	 */
	public int getHasMoreFrames() {
		return hasMoreFrames;
	}
	/**
	 * @param hasMoreFrames the hasMoreFrames to set
	 */
	public void setHasMoreFrames(int hasMoreFrames) {
		this.hasMoreFrames = hasMoreFrames;
	}
	/**
	 * @return the buildDirection
	 */
	public int getBuildDirection() {
		return buildDirection;
	}
	/**
	 * @param buildDirection the buildDirection to set
	 */
	public void setBuildDirection(int buildDirection) {
		this.buildDirection = buildDirection;
	}
	/**
	 * @return the minDistX
	 */
	public float getMinDistX() {
		return minDistX;
	}
	/**
	 * @param minDistX the minDistX to set
	 */
	public void setMinDistX(float minDistX) {
		this.minDistX = minDistX;
	}
	/**
	 * @return the minDistY
	 */
	public float getMinDistY() {
		return minDistY;
	}
	/**
	 * @param minDistY the minDistY to set
	 */
	public void setMinDistY(float minDistY) {
		this.minDistY = minDistY;
	}
	/**
	 * @return the justificationEnabled
	 */
	public int getJustificationEnabled() {
		return justificationEnabled;
	}
	/**
	 * @param justificationEnabled the justificationEnabled to set
	 */
	public void setJustificationEnabled(int justificationEnabled) {
		this.justificationEnabled = justificationEnabled;
	}
	/**
	 * @return the justificationX
	 */
	public int getJustificationX() {
		return justificationX;
	}
	/**
	 * @param justificationX the justificationX to set
	 */
	public void setJustificationX(int justificationX) {
		this.justificationX = justificationX;
	}
	/**
	 * @return the justificationY
	 */
	public int getJustificationY() {
		return justificationY;
	}
	/**
	 * @param justificationY the justificationY to set
	 */
	public void setJustificationY(int justificationY) {
		this.justificationY = justificationY;
	}
	/**
	 * @return the justificationScript
	 */
	public int getJustificationScript() {
		return justificationScript;
	}
	/**
	 * @param justificationScript the justificationScript to set
	 */
	public void setJustificationScript(int justificationScript) {
		this.justificationScript = justificationScript;
	}
	/**
	 * @return the bbox
	 */
	public Bbox getBbox() {
		return bbox;
	}
	/**
	 * @param bbox the bbox to set
	 */
	public void setBbox(Bbox bbox) {
		this.bbox = bbox;
	}
}
