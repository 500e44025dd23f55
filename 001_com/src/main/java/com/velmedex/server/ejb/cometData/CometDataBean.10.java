package com.velmedex.server.ejb.cometData;

import com.velvilia.pubserver.config.PluginConfigTag;
import com.velvilia.pubserver.plugin.entitydata.BucketPlanningReference;
import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.CordPlanningReference;
import com.velvilia.pubserver.plugin.entitydata.KeyValuePlanningReference;
import com.velvilia.pubserver.plugin.entitydata.MediaAssetPlanningReference;
import com.velvilia.pubserver.plugin.entitydata.MetaDataPlanningReference;
import com.velvilia.pubserver.plugin.entitydata.Planning;
import com.velvilia.pubserver.plugin.entitydata.PricePlanningReference;
import com.velvilia.pubserver.plugin.entitydata.TableDataPlanningReference;
import com.velvilia.pubserver.plugin.entitydata.TextPlanningReference;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;
import com.velmedex.server.ejb.CometServerBeanInterface;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import javax.ejb.Local;
import javax.ejb.Stateless;

/**
 * Stateless session bean that copies plannings, with their reference lists and duplicable content
 * metadata, under a new parent and target document.
 */
@Stateless(name = "CometDataBean", mappedName = "CometDataBean")
@Local(CometDataLocal.class)
public class CometDataBean implements CometDataLocal, CometDataRemote, CometServerBeanInterface {

	/**
	 * Reads the content metadata of the planning parentPlanningID and keeps only entries tagged as
	 * allowed for duplication. The kept objects are the fetched ones changed in place, not copies.
	 * A null or empty fetch result gives an empty list.
	 */
	private List<ContentMetaData> getContentMetaDataListForDuplicationPlanning(final String sessionID, final EntityManagerLocal entityManager, final String entityModelIdentifier, final String parentPlanningID, final String newPlanningID) throws EntityManagerException{
		
		final List<ContentMetaData> result = new ArrayList<>();
		// The empty strings and the fresh Context are passed as they stand; the lookup is by the
		// "PLANNING" parent type and the old planning's identifier.
		final List<ContentMetaData> res = entityManager.getEntityMetadataOfPlanning(sessionID, entityModelIdentifier, "PLANNING", parentPlanningID, "", new Context(), "");

		if(null != res && !res.isEmpty()){
			for (ContentMetaData metaData : res) {
				if(null != metaData && null!=metaData.getEntityContentMetaData()
				&& metaData.getEntityContentMetaData().getTag().contains(PluginConfigTag.METADATA_ALLOW_DUPLICATION.getTag()) 
				){
					// Each duplicated entry gets a fresh random identifier so it does not collide
					// with the entry it came from.
					String newId = UUID.randomUUID().toString();
					metaData.setIdentifier(newId);					
					// Requires getParentRef() to be non-null; the entry is re-pointed from the old
					// planning to the new one.
					metaData.getParentRef().setIdentifier(newPlanningID);
					// The new identifier is passed down so the children point at the renamed entry
					// rather than at its old identifier.
					setIdrecursive(newId, metaData);
					result.add(metaData);		
				}
			}
		}
		return result;
	}

	// Gives duplicable children new identifiers and drops the ones that may not be duplicated.
	private void setIdrecursive(final String newIdentifier,final ContentMetaData contentMetaData){
		
		final List<ContentMetaData> subMetaDataList = contentMetaData.getContentMetaData();
		if(null != subMetaDataList && !subMetaDataList.isEmpty()){

			// Walks the list from the end so that remove(index) only shifts entries already
			// visited; a forward loop would skip the entry after each removal.
			for(int index=subMetaDataList.size()-1;index>=0;index--){
				final ContentMetaData subMetaData = subMetaDataList.get(index);

				// Unlike the top level, this check reads getEntityContentMetaData() without a null
				// test, so every non-null child is expected to carry it.
				if(null != subMetaData && subMetaData.getEntityContentMetaData().getTag().contains(PluginConfigTag.METADATA_ALLOW_DUPLICATION.getTag()) ){
					final String identifier = UUID.randomUUID().toString();
					subMetaData.setIdentifier(identifier);
					subMetaData.getParentRef().setIdentifier(newIdentifier);
					setIdrecursive(identifier, subMetaData);
				}
				else{					
					// A child that is null or not tagged for duplication is dropped with its whole
					// subtree, since the recursion never reaches below it.
					subMetaDataList.remove(index);
				}
			}
		}
	}

	/**
	 * Builds new Planning objects from oldPlannings, recursing into child plannings. The plannings
	 * are only returned, but their duplicable content metadata is written through entityManager
	 * during this call. If a write throws, writes already made for earlier plannings are not
	 * undone here.
	 */
	private List<Planning> createNewPlanningList(final String sessionID, List<Planning> oldPlannings, final String targetDocID, Planning parentPlanning, final String login, final String entityModelIdentifier, final EntityManagerLocal entityManager) throws EntityManagerException  {
		// One Date is shared by every planning and reference created in this call and its
		// recursive calls, so all copies carry the same creation time.
		final Date date = new Date();
		final List<Planning> toInsertPlanning = new ArrayList<>();
		for(Planning oldPlanning : oldPlannings) {
			final Planning planning = new Planning();

			planning.setBucketId(oldPlanning.getBucketId());
			planning.setConnectorEntity(oldPlanning.getConnectorEntity());
			planning.setContext(oldPlanning.getContext());
			planning.setDeleted(oldPlanning.getDeleted());
			planning.setDpTemplateId(oldPlanning.getDpTemplateId());
			planning.setEntity(oldPlanning.getEntity());
			planning.setEntityBucketId(oldPlanning.getEntityBucketId());
			planning.setEntityIdentifier(oldPlanning.getEntityIdentifier());
			planning.setEntityModelId(oldPlanning.getEntityModelId());
			planning.setEntityPlanning(oldPlanning.getEntityPlanning());
			planning.setEntityPlanningId(oldPlanning.getEntityPlanningId());
			// The new identifier must be set before the reference lists are built below, because
			// they copy planning.getIdentifier() into their planning identifier.
			planning.setIdentifier(UUID.randomUUID().toString());
			planning.setImport_id(oldPlanning.getImport_id());
			planning.setLabel(oldPlanning.getLabel());
			planning.setOrigin(oldPlanning.getOrigin());
			planning.setPageId(oldPlanning.getPageId());
			planning.setPageTemplateElementId(oldPlanning.getPageTemplateElementId());
			planning.setPageTemplateId(oldPlanning.getPageTemplateId());
			planning.setParentPlanning(parentPlanning);
			planning.setPrintTemplateId(oldPlanning.getPrintTemplateId());
			planning.setSequence(oldPlanning.getSequence());
			planning.setTimestamp(oldPlanning.getTimestamp());
			planning.setUsePrintPageTemplate(oldPlanning.getUsePrintPageTemplate());
			planning.setVersion(oldPlanning.getVersion());
			planning.setxPosBottomRight(oldPlanning.getxPosBottomRight());
			planning.setxPosTopLeft(oldPlanning.getxPosTopLeft());
			planning.setyPosBottomRight(oldPlanning.getyPosBottomRight());
			planning.setyPosTopLeft(oldPlanning.getyPosTopLeft());
			planning.setCreatedBy(login);
			planning.setCreatedOn(date);
			planning.setUpdatedBy(login);
			// Every planning at every depth is moved to targetDocID, not only the top level.
			planning.setDocumentId(targetDocID);

			// A null or empty list leaves the setter uncalled, so the new planning keeps whatever
			// the Planning constructor gives it.
			if(null != oldPlanning.getListPlanning() && !oldPlanning.getListPlanning().isEmpty()){
				// Child plannings are built, and their metadata written, before this planning's
				// own metadata at the end of the loop body.
				planning.setListPlanning(createNewPlanningList(sessionID, oldPlanning.getListPlanning(), targetDocID, planning, login, entityModelIdentifier, entityManager));
			}
			if(null != oldPlanning.getBucketList() && !oldPlanning.getBucketList().isEmpty()){
				planning.setBucketList(getNewBucketList(sessionID, oldPlanning.getBucketList(), planning, login, date));
			}
			if(null != oldPlanning.getCordList() && !oldPlanning.getCordList().isEmpty()){
				planning.setCordList(getNewCordList(sessionID, oldPlanning.getCordList(), planning, login, date));
			}
			if(null != oldPlanning.getKeyValueList() && !oldPlanning.getKeyValueList().isEmpty()){
				planning.setKeyValueList(getNewKVList(sessionID, oldPlanning.getKeyValueList(), planning, login, date));
			}
			if(null != oldPlanning.getMediaAssetList() && !oldPlanning.getMediaAssetList().isEmpty()){
				planning.setMediaAssetList(getNewMediaAssetList(sessionID, oldPlanning.getMediaAssetList(), planning, login, date));
			}
			if(null != oldPlanning.getMetaData() && !oldPlanning.getMetaData().isEmpty()){
				planning.setMetaData(getNewMetaDataList(sessionID, oldPlanning.getMetaData(), planning, login, date));
			}
			if(null != oldPlanning.getPriceList() && !oldPlanning.getPriceList().isEmpty()){
				planning.setPriceList(getNewPriceList(sessionID, oldPlanning.getPriceList(), planning, login, date));
			}
			if(null != oldPlanning.getTableDataList() && !oldPlanning.getTableDataList().isEmpty()){
				planning.setTableDataList(getNewTableDataList(sessionID, oldPlanning.getTableDataList(), planning, login, date));
			}
			if(null != oldPlanning.getTextList() && !oldPlanning.getTextList().isEmpty()){
				planning.setTextList(getNewTextList(sessionID, oldPlanning.getTextList(), planning, login, date));
			}

			toInsertPlanning.add(planning);

			// Reads by the old planning's identifier and re-parents onto the new one; both are
			// needed, so this must stay after setIdentifier above.
			final List<ContentMetaData> toSaveContentMetaData = getContentMetaDataListForDuplicationPlanning(sessionID, entityManager, entityModelIdentifier, oldPlanning.getIdentifier(), planning.getIdentifier());
			duplicateContentMetaData(sessionID, toSaveContentMetaData, entityModelIdentifier, entityManager);
		}
		return toInsertPlanning;
	}
	
	
	/**
	 * Saves one level of the metadata tree per call, then recurses into each entry's children, so
	 * parents are written before their children. A null list does nothing; an empty list skips the
	 * save.
	 */
	private void duplicateContentMetaData(final String sessionID, final List<ContentMetaData> toSaveContentMetaData, final String entityModelIdentifier, final EntityManagerLocal entityManager) throws EntityManagerException{
		if(null != toSaveContentMetaData && !toSaveContentMetaData.isEmpty()){
			entityManager.setEntityContentMetaData(sessionID, entityModelIdentifier, "", toSaveContentMetaData);
		}
		
		// Null is checked again on its own because an empty list still reaches the loop, which
		// then does nothing.
		if(null != toSaveContentMetaData){
			for (ContentMetaData cmd : toSaveContentMetaData) {
				duplicateContentMetaData(sessionID, cmd.getContentMetaData(), entityModelIdentifier, entityManager);
			}
		}
	}

	/**
	 * Copies each reference onto parentPlanning. The reference keeps its old identifier, takes the
	 * new planning's identifier and back-reference, and gets user and date as both creator and
	 * updater. Version and timestamp come from the old reference. The price, metadata, media
	 * asset, key-value, table data, cord and bucket copies below follow the same rule field for
	 * field.
	 */
	private List<TextPlanningReference> getNewTextList(final String sessionID, final List<TextPlanningReference> oldDatas, final Planning parentPlanning, final String user, final Date date) {
		final List<TextPlanningReference> result = new ArrayList<>();
		for(TextPlanningReference oldData : oldDatas) {
			final TextPlanningReference res = new TextPlanningReference();
			res.setActive(oldData.getActive());
			res.setClassName(oldData.getClassName());
			res.setContext(oldData.getContext());
			res.setCreatedBy(user);
			res.setCreatedOn(date);
			res.setDataProvider(oldData.getDataProvider());
			res.setEntityIdentifier(oldData.getEntityIdentifier());
			// The identifier is kept, not regenerated, so the copy still refers to the same item
			// as the original reference.
			res.setIdentifier(oldData.getIdentifier());
			res.setImport_id(oldData.getImport_id());
			res.setOrigin(oldData.getOrigin());
			// parentPlanning must already have its final identifier when this runs.
			res.setPlanningIdentifier(parentPlanning.getIdentifier());
			res.setPlanning(parentPlanning);
			res.setSequence(oldData.getSequence());
			res.setTimestamp(oldData.getTimestamp());
			res.setUpdatedBy(user);
			res.setUpdatedOn(date);
			res.setVersion(oldData.getVersion());
			result.add(res);
		}
		return result;

	}

	private List<TableDataPlanningReference> getNewTableDataList(final String sessionID, final List<TableDataPlanningReference> oldDatas, final Planning parentPlanning, final String user, final Date date) {
		final List<TableDataPlanningReference> result = new ArrayList<>();
		for(TableDataPlanningReference oldData : oldDatas) {
			final TableDataPlanningReference res = new TableDataPlanningReference();
			res.setActive(oldData.getActive());
			res.setClassName(oldData.getClassName());
			res.setContext(oldData.getContext());
			res.setCreatedBy(user);
			res.setCreatedOn(date);
			res.setDataProvider(oldData.getDataProvider());
			res.setEntityIdentifier(oldData.getEntityIdentifier());
			res.setIdentifier(oldData.getIdentifier());
			res.setImport_id(oldData.getImport_id());
			res.setOrigin(oldData.getOrigin());
			res.setPlanningIdentifier(parentPlanning.getIdentifier());
			res.setPlanning(parentPlanning);
			res.setSequence(oldData.getSequence());
			res.setTimestamp(oldData.getTimestamp());
			res.setUpdatedBy(user);
			res.setUpdatedOn(date);
			res.setVersion(oldData.getVersion());
			result.add(res);
		}
		return result;

	}

	private List<PricePlanningReference> getNewPriceList(final String sessionID, final List<PricePlanningReference> oldDatas, final Planning parentPlanning, final String user, final Date date) {
		final List<PricePlanningReference> result = new ArrayList<>();
		for(PricePlanningReference oldData : oldDatas) {
			final PricePlanningReference res = new PricePlanningReference();
			res.setActive(oldData.getActive());
			res.setClassName(oldData.getClassName());
			res.setContext(oldData.getContext());
			res.setCreatedBy(user);
			res.setCreatedOn(date);
			res.setDataProvider(oldData.getDataProvider());
			res.setEntityIdentifier(oldData.getEntityIdentifier());
			res.setIdentifier(oldData.getIdentifier());
			res.setImport_id(oldData.getImport_id());
			res.setOrigin(oldData.getOrigin());
			res.setPlanningIdentifier(parentPlanning.getIdentifier());
			res.setPlanning(parentPlanning);
			res.setSequence(oldData.getSequence());
			res.setTimestamp(oldData.getTimestamp());
			res.setUpdatedBy(user);
			res.setUpdatedOn(date);
			res.setVersion(oldData.getVersion());
			result.add(res);
		}
		return result;

	}

	private List<MetaDataPlanningReference> getNewMetaDataList(final String sessionID, final List<MetaDataPlanningReference> oldDatas, final Planning parentPlanning, final String user, final Date date) {
		final List<MetaDataPlanningReference> result = new ArrayList<>();
		for(MetaDataPlanningReference oldData : oldDatas) {
			final MetaDataPlanningReference res = new MetaDataPlanningReference();
			res.setActive(oldData.getActive());
			res.setClassName(oldData.getClassName());
			res.setContext(oldData.getContext());
			res.setCreatedBy(user);
			res.setCreatedOn(date);
			res.setDataProvider(oldData.getDataProvider());
			res.setEntityIdentifier(oldData.getEntityIdentifier());
			res.setIdentifier(oldData.getIdentifier());
			res.setImport_id(oldData.getImport_id());
			res.setOrigin(oldData.getOrigin());
			res.setPlanningIdentifier(parentPlanning.getIdentifier());
			res.setPlanning(parentPlanning);
			res.setSequence(oldData.getSequence());
			res.setTimestamp(oldData.getTimestamp());
			res.setUpdatedBy(user);
			res.setUpdatedOn(date);
			res.setVersion(oldData.getVersion());
			result.add(res);
		}
		return result;

	}

	private List<MediaAssetPlanningReference> getNewMediaAssetList(final String sessionID, final List<MediaAssetPlanningReference> oldDatas, final Planning parentPlanning, final String user, final Date date) {
		final List<MediaAssetPlanningReference> result = new ArrayList<>();
		for(MediaAssetPlanningReference oldData : oldDatas) {
			final MediaAssetPlanningReference res = new MediaAssetPlanningReference();
			res.setActive(oldData.getActive());
			res.setClassName(oldData.getClassName());
			res.setContext(oldData.getContext());
			res.setCreatedBy(user);
			res.setCreatedOn(date);
			res.setDataProvider(oldData.getDataProvider());
			res.setEntityIdentifier(oldData.getEntityIdentifier());
			res.setIdentifier(oldData.getIdentifier());
			res.setImport_id(oldData.getImport_id());
			res.setOrigin(oldData.getOrigin());
			res.setPlanningIdentifier(parentPlanning.getIdentifier());
			res.setPlanning(parentPlanning);
			res.setSequence(oldData.getSequence());
			res.setTimestamp(oldData.getTimestamp());
			res.setUpdatedBy(user);
			res.setUpdatedOn(date);
			res.setVersion(oldData.getVersion());
			result.add(res);
		}
		return result;

	}

	private List<KeyValuePlanningReference> getNewKVList(final String sessionID, final List<KeyValuePlanningReference> oldDatas, final Planning parentPlanning, final String user, final Date date) {
		final List<KeyValuePlanningReference> result = new ArrayList<>();
		for(KeyValuePlanningReference oldData : oldDatas) {
			final KeyValuePlanningReference res = new KeyValuePlanningReference();
			res.setActive(oldData.getActive());
			res.setClassName(oldData.getClassName());
			res.setContext(oldData.getContext());
			res.setCreatedBy(user);
			res.setCreatedOn(date);
			res.setDataProvider(oldData.getDataProvider());
			res.setEntityIdentifier(oldData.getEntityIdentifier());
			res.setIdentifier(oldData.getIdentifier());
			res.setImport_id(oldData.getImport_id());
			res.setOrigin(oldData.getOrigin());
			res.setPlanningIdentifier(parentPlanning.getIdentifier());
			res.setPlanning(parentPlanning);
			res.setSequence(oldData.getSequence());
			res.setTimestamp(oldData.getTimestamp());
			res.setUpdatedBy(user);
			res.setUpdatedOn(date);
			res.setVersion(oldData.getVersion());
			result.add(res);
		}
		return result;

	}

	private List<CordPlanningReference> getNewCordList(final String sessionID, final List<CordPlanningReference> oldCords, final Planning parentPlanning, final String user, final Date date) {
		final List<CordPlanningReference> result = new ArrayList<>();
		for(CordPlanningReference oldCord : oldCords) {
			final CordPlanningReference res = new CordPlanningReference();
			res.setActive(oldCord.getActive());
			res.setClassName(oldCord.getClassName());
			res.setContext(oldCord.getContext());
			res.setCreatedBy(user);
			res.setCreatedOn(date);
			res.setDataProvider(oldCord.getDataProvider());
			res.setEntityIdentifier(oldCord.getEntityIdentifier());
			res.setIdentifier(oldCord.getIdentifier());
			res.setImport_id(oldCord.getImport_id());
			res.setOrigin(oldCord.getOrigin());
			res.setPlanningIdentifier(parentPlanning.getIdentifier());
			res.setPlanning(parentPlanning);
			res.setSequence(oldCord.getSequence());
			res.setTimestamp(oldCord.getTimestamp());
			res.setUpdatedBy(user);
			res.setUpdatedOn(date);
			res.setVersion(oldCord.getVersion());
			result.add(res);
		}
		return result;
	}

	private List<BucketPlanningReference> getNewBucketList(final String sessionID, final List<BucketPlanningReference> oldBuckets, final Planning parentPlanning, final String user, final Date date) {
		final List<BucketPlanningReference> result = new ArrayList<>();

		for (final BucketPlanningReference oldBucket : oldBuckets) {
			final BucketPlanningReference bucket = new BucketPlanningReference();

			bucket.setActive(oldBucket.getActive());
			bucket.setClassName(oldBucket.getClassName());
			bucket.setContext(oldBucket.getContext());
			bucket.setCreatedBy(user);
			bucket.setCreatedOn(date);
			bucket.setDataProvider(oldBucket.getDataProvider());
			bucket.setEntityIdentifier(oldBucket.getEntityIdentifier());
			bucket.setIdentifier(oldBucket.getIdentifier());
			bucket.setImport_id(oldBucket.getImport_id());
			bucket.setOrigin(oldBucket.getOrigin());
			bucket.setPlanningIdentifier(parentPlanning.getIdentifier());
			bucket.setPlanning(parentPlanning);
			bucket.setSequence(oldBucket.getSequence());
			bucket.setTimestamp(oldBucket.getTimestamp());
			bucket.setUpdatedBy(user);
			bucket.setUpdatedOn(date);
			bucket.setVersion(oldBucket.getVersion());

			result.add(bucket);
		}

		return result;
	}
}
