/*
 * Base for Pub planner context-menu plugins, providing per-language labels, a text cleaner, and
 * the resolution of a publication-tree selection into documents. Subclasses register labels with
 * setTranslation, which getMethodName reads back. getDocumentsForPublicationTreeSelection asks the
 * Pub planner facade, obtained through the service locator, for the documents and sub-publications
 * of each selected node, orders them by sort value, and descends into sub-publications when
 * recursive. getDocumentsFromSelection reduces that list to document ids. Both run under the
 * plugin's current session id.
 */
package com.velvilia.pubserver.plugins.pubplanner.integration;

import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velmedex.server.ejb.facade.PublishingPlannerFacadeLocal;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.entities.cometStandard.report.result.PublicationTreeSelection;
import com.velmedex.server.exception.ErrorCodes;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class PubPlannerContextMenuAbstractPlugin extends PluginControlDefault implements PubPlannerContextMenu {

  protected static final String START_PAGE_NUMBER_DEFAULT_IDENTIFIER = "StartPageNumber";
  protected static final long sixtyfourgb = 0;

  /**
   * 64 * 1024 * 1024 is 67,108,864 bytes, which still fits in int arithmetic before the value is
   * widened to long.
   */
  protected static final long sixtyfourmb = 64 * 1024 * 1024;
  protected static final String PROFILE_PREFIX = "profile:";
  protected static final String PDFFILENAME = "PDFFILENAME";
  protected static final String CSCRIPTID = "CSCRIPTID";
  protected static final String START_PAGE_PARAMETER_ID = "startPageParameterId";
  /**
   * Maps a language code to a label. It is filled only through setTranslation and read by
   * getMethodName, per plugin instance.
   */
  private final Map<String, String> nameTranslations = new HashMap<>();

  /**
   * Source of the Pub planner facade used when resolving selections. It is protected, so
   * subclasses can reach the same locator.
   */
  protected CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;

  /**
   * sets a translation for a given label and language
   *
   * @param lang label text language to compare with, for example 'de'
   * @param translation translated label
   */
  protected void setTranslation(String lang, String translation) {
    // A second call for the same language replaces the earlier label.
    nameTranslations.put(lang, translation);
  }

  @Override
  @PubServerMethod(label = "name", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a translation of plugin label.")
  public String getMethodName(@PubServerMethodParameter(name = "lang", defaultValue = "en", listOfValues = {}) final String lang) {
    // An unknown language falls back to the "en" label, and if no "en" label was set either, the
    // result is null. Example: with only "de" and "en" registered, "fr" yields the "en" text.
    return nameTranslations.containsKey(lang) ? nameTranslations.get(lang) : nameTranslations.get("en");
  }

  /**
   * Runs CASUtils.cleantext first, then rewrites single characters. Square brackets become round
   * ones, colon and comma become a hyphen, and slash and backslash become an underscore.
   */
  protected static final String cleanText(String text) {
    text = CASUtils.cleantext(text);
    text = CASUtils.replaceAll(text, "\\[", "(", 500);
    text = CASUtils.replaceAll(text, "\\]", ")", 500);
    text = CASUtils.replaceAll(text, "\\:", "-", 500);
    text = CASUtils.replaceAll(text, "\\/", "_", 500);
    text = CASUtils.replaceAll(text, "\\\\", "_", 500);
    text = CASUtils.replaceAll(text, "\\,", "-", 500);
    return text;
  }

  /**
   * Builds the ordered document list in two passes. In the first pass, each selected publication
   * contributes its documents and, when recursive, its direct sub-publications to id maps, with
   * one sort entry each; selected documents go straight to the result. In the second pass, the
   * sort entries are ordered by sort value and replayed. Example: selecting publication P that
   * holds document D1 (sort 1), sub-publication S (sort 2) and document D3 (sort 3) gives D1, then
   * everything resolved under S, then D3.
   */
  protected List<PucDocument> getDocumentsForPublicationTreeSelection(List<PublicationTreeSelection> selection, boolean recursive) throws ServerException {

    List<PucDocument> documentList = new ArrayList<>();

    String sessionID = getSessionId();
    PublishingPlannerFacadeLocal pubPlannerFacade = serviceLocator.getPubPlanerfasadeLocal();

    try {
      // A null or empty selection skips all facade calls and yields an empty list.
      if (null != selection && !selection.isEmpty()) {
        Map<String, PucPublication> publicationMap = new HashMap();
        Map<String, PucDocument> documentMap = new HashMap();
        List<SortingSelection> sortingSelectionList = new ArrayList();

        for (PublicationTreeSelection element : selection) {
          if (null != element) {
            if ("publication".equalsIgnoreCase(element.getType())) {

              if (recursive) {
                // Sub-publications are collected only when recursive. Without it, a selected
                // publication contributes just its own documents.
                PucPublication[] subPublications = pubPlannerFacade.getPucPublications(sessionID, element.getId());

                if (null != subPublications && subPublications.length > 0) {
                  for (int index = 0; index < subPublications.length; index++) {
                    PucPublication subPublication = subPublications[index];

                    if (null != subPublication) {
                      // The maps are keyed by id, so a repeated id keeps the last object, while
                      // each occurrence still adds its own sorting entry and is therefore replayed
                      // once per entry.
                      publicationMap.put(subPublication.getId(), subPublication);

                      SortingSelection sortingSelection = new SortingSelection();

                      sortingSelection.setId(subPublication.getId());
                      sortingSelection.setSort(subPublication.getSort());
                      sortingSelection.setType("publication");

                      sortingSelectionList.add(sortingSelection);
                    }
                  }
                }
              }

              PucDocument[] subDocuments = pubPlannerFacade.getPucDocuments(sessionID, element.getId());

              if (null != subDocuments && subDocuments.length > 0) {
                for (int index = 0; index < subDocuments.length; index++) {
                  PucDocument subDocument = subDocuments[index];

                  if (null != subDocument) {
                    documentMap.put(subDocument.getId(), subDocument);

                    SortingSelection sortingSelection = new SortingSelection();

                    sortingSelection.setId(subDocument.getId());
                    sortingSelection.setSort(subDocument.getSort());
                    sortingSelection.setType("document");

                    sortingSelectionList.add(sortingSelection);
                  }
                }
              }
            } else if ("document".equalsIgnoreCase(element.getType())) {
              // A directly selected document is fetched by id and added at once, ahead of every
              // document found under selected publications, in selection order. Only the first
              // returned entry is used.
              PucDocument[] documents = pubPlannerFacade.getPucDocuments(sessionID, element.getId(), "", "");

              if (null != documents && documents.length > 0) {
                PucDocument document = documents[0];

                if (null != document) {
                  documentList.add(document);
                }
              }
            }
          }
        }

        // sort selections by sort value
        Collections.sort(sortingSelectionList, new Comparator<SortingSelection>() {

          @Override
          public int compare(SortingSelection o1, SortingSelection o2) {
            // Publications and documents share one ordering by sort value. Collections.sort is
            // stable, so equal values keep their collection order. Both Integer values are unboxed
            // here, so each entry needs a non-null sort.
            return Integer.compare(o1.getSort(), o2.getSort());
          }
        });

        // now loop over and fill selections
        for (SortingSelection element : sortingSelectionList) {
          if (null != element) {
            if ("publication".equalsIgnoreCase(element.getType())) {
              // Each sub-publication is resolved by recursing with a one-element selection and the
              // same recursive flag. Its documents therefore land at its sort position, and deeper
              // levels are walked the same way.
              List<PublicationTreeSelection> selList = new ArrayList<>();
              PucPublication subPublication = publicationMap.get(element.getId());

              if (null != subPublication) {
                PublicationTreeSelection selElement = new PublicationTreeSelection();

                selElement.setId(subPublication.getId());
                selElement.setLabel(subPublication.getLabel());
                selElement.setType("publication");

                selList.add(selElement);
              }

              documentList.addAll(getDocumentsForPublicationTreeSelection(selList, recursive));
            } else if ("document".equalsIgnoreCase(element.getType())) {
              PucDocument subDocument = documentMap.get(element.getId());

              if (null != subDocument) {
                documentList.add(subDocument);
              }
            }
          }
        }
      }

      return documentList;
    } catch (Exception e) {
      // Any failure, including a ServerException from a recursive call, is rewrapped with the
      // generic error code and the cause's localized message. Each recursion level wraps it again.
      throw new ServerException(ErrorCodes.VELVILIA_GENERIC_ERROR, "PubPlannerContextMenuAbstractPlugin", e.getLocalizedMessage());
    }
  }

  /**
   * Pairs an id and a type with a sort value so that publications and documents can be ordered
   * together. After sorting, the id is looked up again in the matching map.
   */
  private class SortingSelection {

    private String id;
    private String type;
    private Integer sort;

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

    public Integer getSort() {
      return sort;
    }

    public void setSort(Integer sort) {
      this.sort = sort;
    }

  }

  /**
   * Helper method returning the documentids of the selected documents. This
   * returns null if no documents are found for the selection.
   */
  protected List<String> getDocumentsFromSelection(final List<PublicationTreeSelection> selection, final boolean recursive) throws ServerException {
    try {
      List<PucDocument> documents = getDocumentsForPublicationTreeSelection(selection, recursive);

      // An empty resolution becomes null rather than an empty list, so callers must check for
      // null.
      if (documents == null || documents.isEmpty()) {
        return null;
      } else {
        List<String> result = new ArrayList<String>();

        for (PucDocument document : documents) {
          // Ids follow the resolved order. The resolver never adds null documents, so getId is not
          // called on null here.
          result.add(document.getId());
        }

        return result;
      }
    } catch (ServerException e) {
      throw e;
    }
  }
}
