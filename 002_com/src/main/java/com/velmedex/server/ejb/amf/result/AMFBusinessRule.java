/*
 * Describes one business rule as a serializable bean: its id, name, plugin, description, an active
 * flag, flags for the kinds of input it needs, a level and its child rules. The children list
 * nests AMFBusinessRule beans, so rules form a tree that callers walk recursively through
 * getChildren.
 */
package com.velmedex.server.ejb.amf.result;

import java.io.Serializable;
import java.util.ArrayList;

public class AMFBusinessRule implements Serializable {

	/**
	 * Fixed serialization id: changing it breaks the reading of serialized rules.
	 */
	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private String plugin;
	private String description;
	/**
	 * Primitive boolean, so a rule that is never set reads as inactive.
	 */
	private boolean active;
	/**
	 * Every needs flag starts false. Setting one changes no other field, so each input a rule
	 * requires must be set on its own.
	 */
	private boolean needsCometGroups;
	private boolean needsPlaceholders;
	private boolean needsSpreads;
	private boolean needsElements;
	private boolean needsProductsSelection;
	private boolean needsPlanning;
	private boolean needsParameters;
	/**
	 * level is stored apart from children. Nothing here keeps it equal to a rule's depth in the
	 * tree, so whoever builds the tree must set both.
	 */
	private int level;
	/**
	 * Stays null until setChildren is called, so a leaf rule may return null rather than an empty
	 * list. The type is ArrayList, so the setter accepts no other List type, and the getter
	 * returns the list itself.
	 */
	private ArrayList<AMFBusinessRule> children;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPlugin() {
		return plugin;
	}

	public void setPlugin(String plugin) {
		this.plugin = plugin;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isNeedsCometGroups() {
		return needsCometGroups;
	}

	public void setNeedsCometGroups(boolean needsCometGroups) {
		this.needsCometGroups = needsCometGroups;
	}

	public boolean isNeedsPlaceholders() {
		return needsPlaceholders;
	}

	public void setNeedsPlaceholders(boolean needsPlaceholders) {
		this.needsPlaceholders = needsPlaceholders;
	}

	public boolean isNeedsSpreads() {
		return needsSpreads;
	}

	public void setNeedsSpreads(boolean needsSpreads) {
		this.needsSpreads = needsSpreads;
	}

	public boolean isNeedsElements() {
		return needsElements;
	}

	public void setNeedsElements(boolean needsElements) {
		this.needsElements = needsElements;
	}

	public boolean isNeedsProductsSelection() {
		return needsProductsSelection;
	}

	public void setNeedsProductsSelection(boolean needsProductsSelection) {
		this.needsProductsSelection = needsProductsSelection;
	}

	public boolean isNeedsPlanning() {
		return needsPlanning;
	}

	public void setNeedsPlanning(boolean needsPlanning) {
		this.needsPlanning = needsPlanning;
	}

	public boolean isNeedsParameters() {
		return needsParameters;
	}

	public void setNeedsParameters(boolean needsParameters) {
		this.needsParameters = needsParameters;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public ArrayList<AMFBusinessRule> getChildren() {
		return children;
	}

	public void setChildren(ArrayList<AMFBusinessRule> children) {
		this.children = children;
	}
}
