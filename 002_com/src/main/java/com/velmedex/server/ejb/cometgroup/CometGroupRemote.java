/*
 * Declares the group operations a caller can run on a document: deleting, inserting, replacing,
 * moving, joining and resolving groups, reading elements, notes and previews, and loading, syncing
 * or setting placeholder values. Every method takes a session ID and then a document ID, and every
 * method declares ServerException, so each call is scoped to one session and one document and
 * reports failure through that checked exception. Most methods pick a group by an int index or
 * selection, while the lookup methods and groupGetPreviews use String IDs.
 */
package com.velmedex.server.ejb.cometgroup;

import com.velmedex.server.ejb.amf.result.AMFGroup;
import com.velmedex.server.ejb.indesignserver.Comet;
import com.velmedex.server.ejb.placeholder.RecordID;
import com.velmedex.server.ejb.xml.cometelement.v30.Element;
import com.velmedex.server.exception.ServerException;

import java.util.Vector;

import javax.activation.DataHandler;

public interface CometGroupRemote {

  /**
   * Returns nothing, so a failed delete shows up only as a thrown ServerException.
   */
  public void deleteGroup(String sessionID, String documentID, int groupIndex,
      Comet.ReorganizeLevel reorganize, String context) throws ServerException;

  /**
   * Returns the elements as one String. getElementsAsObject and getElementsCount take the same
   * group selection but no trailing name argument.
   */
  public String getElements(String sessionID, String documentID,
      int groupSelection, String AdocumentByGroupName)
      throws ServerException;

  public String getNotes(String sessionID, String documentID,
      int groupSelection, String AdocumentByGroupName)
      throws ServerException;

  public String getPlaceholders(String sessionID, String document,
      int groupIndex, boolean values, String context)
      throws ServerException;

  /**
   * Returns previews as an array of DataHandler at a double resolution. groupGetPreviews instead
   * returns one byte array for a String group ID.
   */
  public DataHandler[] getPreviews(final String sessionID, final String documentID, final int groupID, final double resolution, final String context) throws ServerException;

  /**
   * insertBefore and replaceGroup have the same parameter list as this method: a RecordID plus an
   * int stack ID give the content placed relative to the group index, and each returns an int.
   */
  public int insertAfter(final String sessionID, final String documentID, final int previousGroupIndex, final RecordID recordID, final int stackID, final Comet.ReorganizeLevel reorganize, final String adocumentByGroupName) throws ServerException;

  public int insertBefore(final String sessionID, final String documentID, final int previousGroupIndex, final RecordID recordID, final int stackID, final Comet.ReorganizeLevel reorganize, final String adocumentByGroupName) throws ServerException;

  public int replaceGroup(final String sessionID, final String documentID, final int previousGroupIndex, RecordID aRecordID, final int aStackID, final Comet.ReorganizeLevel reorganize, final String context) throws ServerException;

  /**
   * setNotes and updatePlaceholders report their outcome as a boolean and may also throw.
   */
  public boolean setNotes(final String sessionID, final String documentID, final int groupSelection, final String text) throws ServerException;

  public boolean updatePlaceholders(final String sessionID, final String documentID, final int groupSelection) throws ServerException;

  /**
   * The offsets are doubles, so a move can be fractional.
   */
  public boolean moveBy(String sessionID, String documentID, int groupIndex,
      double offsetX, double offsetY, String context)
      throws ServerException;

  // Get Preview of the current groups of a document 
  public byte[] groupGetPreviews(final String sessionID, final String documentID,
      final String groupID, final String context)
          throws ServerException;

  /**
   * The placeholder methods below identify the stack by a RecordID, whereas insertAfter and
   * replaceGroup use an int stack ID.
   */
  public void loadPlaceholders(final String sessionID, final String documentID, final int groupIndex, final int[] object, final RecordID aStackID) throws ServerException;
  
  public void syncPlaceholders(final String sessionID, final String documentID, final int groupIndex,
      final int[] placeholderIndex, final RecordID stackID)
          throws ServerException;
  
  /**
   * The three setters differ only in the value they carry (a String, a DataHandler image, or a
   * path String), and each has a syncOverride flag.
   */
  public void setPlaceholderValue(final String sessionID, final String documentID, final int groupIndex,
      final int placeholderIndex, final RecordID stackID, final String value, final boolean syncOverride)
          throws ServerException;
  
  public void setPlaceholderImage(final String sessionID, final String documentID, final int groupIndex,
      final int placeholderIndex, final RecordID stackID, final DataHandler image, final boolean syncOverride)
          throws ServerException;
  
  public void setPlaceholderImagePath(final String sessionID, final String documentID, final int groupIndex,
      final int placeholderIndex, final RecordID stackID, final String path, final boolean syncOverride)
          throws ServerException;

  public boolean resolveCometGroup(final String sessionID, final String documentID, final int groupIndex, final boolean resolve, final String context) throws ServerException;

  /**
   * Takes one source group and an array of target groups. addToCometGroup adds a flag for
   * generating a layout page.
   */
  public boolean removeFromCometGroup(final String sessionID, final String documentID, final int sourceGroup, final int[]targetGroup, final String context) throws ServerException;

  public boolean addToCometGroup(final String sessionID, final String documentID, final int sourceGroup, final int[]targetGroup, final boolean generateLayoutPage, final String context) throws ServerException;
  
  /**
   * Takes an array of group indexes and returns a single int.
   */
  public int joinCometGroups(final String sessionID, final String documentID, final int[]groups, final boolean generateLayoutPage, final String context) throws ServerException;

  /**
   * Finds an AMFGroup by a String group ID. getGroupByElementID finds one by element ID instead.
   */
  public AMFGroup getGroupByGroupID(String sessionID, String documentID, String groupID) throws ServerException;

  public AMFGroup getGroupByElementID(String sessionID, String documentID, String elementID) throws ServerException;

  public Vector<Element> getElementsAsObject(final String sessionID, final String documentID, final int groupSelection) throws ServerException;

  public int getElementsCount(final String sessionID, final String documentID, final int groupSelection) throws ServerException;
}
