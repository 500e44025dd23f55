/*
 * Keeps one session's layer view of a document together with a synchronized history list of
 * CometOperation entries. While both layer lists are null, the document's own layer defaults
 * apply. The show and hide methods create the lists on demand and record overrides, and
 * useDefaultLayers drops them again. getLayerParams turns this state plus the active layer into
 * one parameter string.
 */
package com.velmedex.server.ejb.document;

import com.velmedex.server.ejb.indesignserver.CometOperation;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Stores session related information about documents. E.g. visible layers,
 * active layer
 * 
 */
public class SessionDocumentStatus {
	
	private List < String > hiddenLayers = null;
	private List < String > visibleLayers = null;
	private boolean hideAll = false;
	private boolean showAll = false;
	private String activeLayer = null;
	List < CometOperation > history = Collections.synchronizedList( new LinkedList < CometOperation >() );
	
	public SessionDocumentStatus () {
		
	}
	
	private void setOverrideDocDefaults ( boolean override ) {
		
		if ( override ) {
			// Existing lists are kept, so repeated show or hide calls add to the names already
			// stored.
			if ( visibleLayers == null ) visibleLayers = Collections.synchronizedList( new LinkedList < String >() );
			if ( hiddenLayers == null ) hiddenLayers = Collections.synchronizedList( new LinkedList < String >() );
		} else {
			hideAll = false;
			showAll = false;
			visibleLayers = null;
			hiddenLayers = null;
		}
	}
	
	public boolean overridesDocDefaults () {
		
		// The two lists are always created or set to null together, so checking both gives the
		// same answer as checking either one.
		return ( visibleLayers != null && hiddenLayers != null );
	}
	
	public void showAllLayers () {
		
		setOverrideDocDefaults( true );
		visibleLayers.clear();
		hiddenLayers.clear();
		hideAll = false;
		showAll = true;
	}
	
	public void hideAllLayers () {
		
		setOverrideDocDefaults( true );
		visibleLayers.clear();
		hiddenLayers.clear();
		showAll = false;
		hideAll = true;
	}
	
	public void useDefaultLayers () {
		
		setOverrideDocDefaults( false );
		hideAll = false;
		showAll = false;
	}
	
	public void showLayers ( List < String > layers ) {
		
		setOverrideDocDefaults( true );
		
		showAll = false;
		
		// Removing the name from hiddenLayers and adding it only if absent keeps each name in at
		// most one list, and only once.
		for ( String layername : layers ) {
			hiddenLayers.remove( layername );
			if ( !visibleLayers.contains( layername ) ) visibleLayers.add( layername );
		}
		
	}
	
	public void hideLayers ( List < String > layers ) {
		
		setOverrideDocDefaults( true );
		hideAll = false;
		for ( String layername : layers ) {
			visibleLayers.remove( layername );
			if ( !hiddenLayers.contains( layername ) ) hiddenLayers.add( layername );
		}
		
	}
	
	public String getActiveLayer () {
		
		return activeLayer;
	}
	
	public void setActiveLayer ( String pLayer ) {
		
		// An empty name is stored as null, so getLayerParams then leaves out the layer clause.
		if ( pLayer != null && pLayer.length() == 0 ) activeLayer = null;
		else activeLayer = pLayer;
	}
	
	public String getLayerParams () {
		
		String result = "";
		
		boolean listStarted = false;
		
		// Example: after hideAllLayers and then showLayers(["A"]), hideAll is still true and
		// visibleLayers is [A]. The result is layers:-*,+"A"; because hidden names are skipped
		// while hideAll is set.
		if ( overridesDocDefaults() ) {
			
			result += "layers:";
			if ( hideAll ) {
				result = appendToList( result, "-*", listStarted );
				listStarted = true;
			}
			if ( showAll ) {
				result = appendToList( result, "+*", listStarted );
				listStarted = true;
			}
			
			if ( !hideAll ) for ( String layername : hiddenLayers ) {
				result = appendToList( result, "-\"" + layername + "\"", listStarted );
				listStarted = true;
			}
			if ( !showAll ) for ( String layername : visibleLayers ) {
				result = appendToList( result, "+\"" + layername + "\"", listStarted );
				listStarted = true;
			}
			result += ";";
		}
		
		if ( activeLayer != null ) {
			result += "layer:\"" + activeLayer + "\";";
		}
		
		return result;
	}
	
	public List < CometOperation > getHistory () {
		
		return history;
	}
	
	public List < String > getHiddenLayers () {
		
		return this.hiddenLayers;
	}
	
	public List < String > getVisibleLayers () {
		
		return this.visibleLayers;
	}
	
	public boolean getShowAll () {
		
		return this.showAll;
	}
	
	public boolean getHideAll () {
		
		return this.hideAll;
	}
	
	/**
	 * A comma goes before elem only when listStarted is true, so the first entry follows "layers:"
	 * directly.
	 */
	private String appendToList ( String l, String elem, boolean listStarted ) {
		
		String result = l;
		if ( listStarted ) result = result + ",";
		result = result + elem;
		return result;
	}
	
}
