package com.velmedex.server.ejb.cometData;

import com.velmedex.cas.server.CometServer;
import com.velmedex.cas.server.Constants;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucFindandreplace;
import com.velmedex.server.entities.cometStandard.PucFindandreplaceSet;
import com.velmedex.server.entities.cometStandard.PucFindandreplaceValues;
import com.velmedex.server.entities.cometStandard.PucFindandreplacexset;
import com.velmedex.server.entities.cometStandard.PucFrSetxpublication;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.entities.cometStandard.PucPublicationximpProfile;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * CometDataBean is the Data Session Bean. <BR>
 *
 * @see CometServerBeanInterface
 * @see CometServer
 * @see SessionInfo
 */
@Stateless(name = "CometDataBean", mappedName = "CometDataBean")
@Local(CometDataLocal.class)
public class CometDataBean implements CometDataLocal, CometDataRemote, CometServerBeanInterface {

	/**
	 * Logger initialization.
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(CometDataBean.class);

	/**
	 * Each method works in the entity manager this bean returns for the session's data set.
	 */
	@EJB private CometPersistenceLocal persistence;
	/**
	 * Source of new primary keys: every insert here takes its ID from the "ids" sequence.
	 */
	@EJB private CometServer cometServer;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public PucFrSetxpublication[] getPucFrSetxpublication( final String sessionID, final Integer id, final int sort, final String publicationID, final String documentID,
			final Integer findAndReplaceSetID, final String createdby, final String createdon, final String updatedby, final String updatedon )
			throws ServerException {
		// Reads the cross rows between find-and-replace sets and publications. An id of -1 or 0
		// searches by the filters below, ordered by sort. Any other id is a direct primary-key
		// lookup that ignores the filters.
		String queryStr;
		Query q;
		PucFrSetxpublication[] result = null;
		PucFrSetxpublication cross;
		List<PucFrSetxpublication> l;

		// Every method checks the license before the session, so an invalid license is reported
		// even when the session ID is unknown.
		if (!isLicenseValid()) {
			throw new ServerException( 1, "CometDataBean", Constants.getTranslate( sessionID, "invalidLicenseOf" ) + " "
					+ getComponentName() + " " + Constants.getTranslate( sessionID, "moduleDot" ) );
		}

		final SessionInfo sessionInfo =
				SessionInfo.requireNormalSession( sessionID, getClass().getName() );

		try {
			final EntityManager em =
					persistence.getEntityManager( sessionID, sessionInfo.getDataSetName() );
			if ( em != null ) {
				if ( ( id.intValue() == -1 ) || ( id.intValue() == 0 ) ) {
					// The always-true u.id>0 gives each optional filter a WHERE to attach its
					// leading AND to, so the clauses can be appended in any combination.
					queryStr = "SELECT OBJECT(u) FROM PucFrSetxpublication u WHERE u.id>0 ";
					// A sort of 0 means no sort filter, so rows whose sort is 0 cannot be selected
					// by sort alone.
					if ( sort != 0 ) {
						queryStr += " AND u.sort=:_sort";
					}
					// Only the empty string turns a string filter off. A null argument still adds
					// the clause and binds null, and equality with null matches no row.
					if ( !"".equals( publicationID ) ) {
						queryStr += " AND u.publicationID.id=:_publicationID";
					}
					if ( !"".equals( documentID ) ) {
						queryStr += " AND u.documentID.id=:_documentID";
					}
					// Unlike the string filters, this one is skipped for null as well as for 0.
					if ( ( findAndReplaceSetID != null ) && ( findAndReplaceSetID.intValue() != 0 ) ) {
						queryStr += " AND u.findAndReplaceSetID.id=:_findAndReplaceSetID";
					}
					if ( !"".equals( createdby ) ) {
						queryStr += " AND u.createdby=:_createdby";
					}
					if ( !"".equals( createdon ) ) {
						queryStr += " AND u.createdon=:_createdon";
					}
					if ( !"".equals( updatedby ) ) {
						queryStr += " AND u.updatedby=:_updatedby";
					}
					if ( !"".equals( updatedon ) ) {
						queryStr += " AND u.updatedon=:_updatedon";
					}
					// The clauses above and the bindings below must test exactly the same
					// conditions. A named parameter in the string without a binding, or a binding
					// without its clause, makes the query fail, and that surfaces as
					// ServerException 34.
					queryStr += " ORDER BY u.sort";
					q = em.createQuery( queryStr );
					if ( sort != 0 ) {
						q.setParameter( "_sort", Integer.valueOf( sort ) );
					}
					if ( !"".equals( publicationID ) ) {
						q.setParameter( "_publicationID", publicationID );
					}
					if ( !"".equals( documentID ) ) {
						q.setParameter( "_documentID", documentID );
					}
					if ( ( findAndReplaceSetID != null ) && ( findAndReplaceSetID.intValue() != 0 ) ) {
						q.setParameter( "_findAndReplaceSetID", findAndReplaceSetID );
					}
					if ( !"".equals( createdby ) ) {
						q.setParameter( "_createdby", createdby );
					}
					if ( !"".equals( createdon ) ) {
						q.setParameter( "_createdon", createdon );
					}
					if ( !"".equals( updatedby ) ) {
						q.setParameter( "_updatedby", updatedby );
					}
					if ( !"".equals( updatedon ) ) {
						q.setParameter( "_updatedon", updatedon );
					}
					l = q.getResultList();
					final Object[] objects = l.toArray();
					result = new PucFrSetxpublication[objects.length];
					for ( int index = 0; index < objects.length; index++ ) {
						cross = (PucFrSetxpublication) objects[index];
						result[index] = cross;
					}
				} else {
					// A single lookup still returns a one-element array, and its element is null
					// when no row has this id.
					cross = em.find( PucFrSetxpublication.class, id );
					result = new PucFrSetxpublication[1];
					result[0] = cross;
				}

			} else {
				// With no entity manager the method returns null rather than an array, so callers
				// must handle both null and an empty array.
				LOGGER.error( "EM is null !!!!!!!!!!!!!!" );
			}

		} catch ( final Exception e ) {
			// Every failure, including a query that cannot be built or bound, is rethrown as
			// ServerException 34 with the cause attached.
			throw new ServerException( 34, "CometDataBean", Constants.getTranslate( sessionID, "exColon" )
					+ e.getMessage(), e );

		}
		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public PucFindandreplace insertUpdatePucFindandreplace( final String sessionID, final Integer id, final String findstring,
			final String replacestring, final boolean caseUnsensitive ) throws ServerException {
		PucFindandreplace result = null;

		if (!isLicenseValid()) {
			throw new ServerException( 1, "CometDataBean", Constants.getTranslate( sessionID, "invalidLicenseOf" ) + " "
					+ getComponentName() + " " + Constants.getTranslate( sessionID, "moduleDot" ) );
		}

		final SessionInfo sessionInfo =
				SessionInfo.requireNormalSession( sessionID, getComponentName() );

		EntityTransaction et = null;
		try {
			final EntityManager em =
					persistence.getEntityManager( sessionID, sessionInfo.getDataSetName() );
			if ( em != null ) {

				et = em.getTransaction();
				// If the entity manager yields no transaction, nothing is written and null is
				// returned.
				if ( et != null ) {
					et.begin();

					// -1 and 0 both mean create a new row with an ID from the shared "ids"
					// sequence, drawn inside the open transaction. Any other id updates that row.
					if ( ( id.intValue() == -1 ) || ( id.intValue() == 0 ) ) {
						result = new PucFindandreplace();
						// Generate and set new ID.
						final Integer newId = cometServer.getNextID( "ids", sessionInfo );
						result.setId( newId.intValue() );
						result.setFindstring( findstring );
						result.setReplacestring( replacestring );
						// The flag is stored inverted: caseUnsensitive true writes caseSensitive
						// 0, and false writes 1.
						result.setCaseSensitive( caseUnsensitive ? 0 : 1 );
						// A new row gets the same login and formatted date for both the created
						// and updated pair. Updates later touch only the updated pair.
						result.setCreatedby( sessionInfo.getLogin() );
						result.setCreatedon( CASUtils.getFormattedActualDate( true ) );
						result.setUpdatedby( sessionInfo.getLogin() );
						result.setUpdatedon( CASUtils.getFormattedActualDate( true ) );
						em.persist( result );
					} else {
						// An id that matches no row leaves result null. The transaction is still
						// flushed and committed, and null is returned.
						result = em.find( PucFindandreplace.class, id );
						if ( result != null ) {
							result.setFindstring( findstring );
							result.setReplacestring( replacestring );
							// Same inversion as on insert, so passing true always leaves
							// caseSensitive at 0.
							result.setCaseSensitive( caseUnsensitive ? 0 : 1 );
							result.setUpdatedby( sessionInfo.getLogin() );
							result.setUpdatedon( CASUtils.getFormattedActualDate( true ) );
							em.merge( result );
						}
					}
					// Flush and commit both run inside the try, so a write failure from either is
					// rolled back and becomes ServerException 152.
					em.flush();
					et.commit();
				}
			} else {
				LOGGER.error( "EM is null !!!!!!!!!!!!!!" );
			}

		} catch ( final Exception e ) {
			if ( et != null ) {
				et.rollback();
			}
			// Only the message of the cause is passed on here. The original exception is not
			// chained as it is in the other insert methods.
			throw new ServerException( 152, "CometDataBean", Constants.getTranslate( sessionID, "exColon" )
					+ e.getMessage() );
		}
		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public PucFindandreplaceSet insertUpdatePucFindandreplaceSet( final String sessionID, final Integer id, final String name, final int type )
			throws ServerException {
		PucFindandreplaceSet result = null;

		if (!isLicenseValid()) {
			throw new ServerException( 1, "CometDataBean", Constants.getTranslate( sessionID, "invalidLicenseOf" ) + " "
					+ getComponentName() + " " + Constants.getTranslate( sessionID, "moduleDot" ) );
		}

		final SessionInfo sessionInfo = SessionInfo.requireNormalSession( sessionID, getClass().getName() );

		EntityTransaction et = null;
		try {
			final EntityManager em =
					persistence.getEntityManager( sessionID, sessionInfo.getDataSetName() );
			if ( em != null ) {

				et = em.getTransaction();
				if ( et != null ) {
					et.begin();

					// Same create-or-update rule as for PucFindandreplace: -1 or 0 creates with a
					// new ID. Any other id updates that row, or returns null when the row is
					// missing.
					if ( ( id.intValue() == -1 ) || ( id.intValue() == 0 ) ) {
						result = new PucFindandreplaceSet();
						// Generate and set new ID.
						final Integer newId = cometServer.getNextID( "ids", sessionInfo );
						result.setId( newId.intValue() );
						result.setName( name );
						result.setType( type );
						result.setCreatedby( sessionInfo.getLogin() );
						result.setCreatedon( CASUtils.getFormattedActualDate( true ) );
						result.setUpdatedby( sessionInfo.getLogin() );
						result.setUpdatedon( CASUtils.getFormattedActualDate( true ) );
						em.persist( result );
					} else {
						result = em.find( PucFindandreplaceSet.class, id );
						if ( result != null ) {
							result.setName( name );
							result.setType( type );
							result.setUpdatedby( sessionInfo.getLogin() );
							result.setUpdatedon( CASUtils.getFormattedActualDate( true ) );
							em.merge( result );
						}
					}
					em.flush();
					et.commit();
				}
			} else {
				LOGGER.error( "EM is null !!!!!!!!!!!!!!" );
			}

		} catch ( final Exception e ) {
			if ( et != null ) {
				et.rollback();
			}
			throw new ServerException( 152, "CometDataBean", Constants.getTranslate( sessionID, "exColon" )
					+ e.getMessage(), e );
		}
		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public PucFindandreplaceValues insertUpdatePucFindandreplaceValues( final String sessionID, final Integer id,
			final String findstring, final String replacestring, final String languageID, final String countryID,
			final Integer findAndReplaceID ) throws ServerException {
		PucFindandreplaceValues result = null;

		if (!isLicenseValid()) {
			throw new ServerException( 1, "CometDataBean", Constants.getTranslate( sessionID, "invalidLicenseOf" ) + " "
					+ getComponentName() + " " + Constants.getTranslate( sessionID, "moduleDot" ) );
		}

		final SessionInfo sessionInfo = SessionInfo.requireNormalSession( sessionID, getClass().getName() );

		EntityTransaction et = null;
		try {
			final EntityManager em =
					persistence.getEntityManager( sessionID, sessionInfo.getDataSetName() );
			if ( em != null ) {

				et = em.getTransaction();
				if ( et != null ) {
					et.begin();

					if ( ( id.intValue() == -1 ) || ( id.intValue() == 0 ) ) {
						result = new PucFindandreplaceValues();
						// Generate and set new ID.
						final Integer newId = cometServer.getNextID( "ids", sessionInfo );
						result.setId( newId.intValue() );
						result.setFindstring( findstring );
						result.setReplacestring( replacestring );
						result.setLanguageID( languageID );
						result.setCountryID( countryID );
						// em.find throws IllegalArgumentException for a null key, so a null
						// findAndReplaceID rolls back the whole save. An ID with no row leaves the
						// reference unset.
						final PucFindandreplace findAndReplace = em.find( PucFindandreplace.class, findAndReplaceID );
						if ( findAndReplace != null ) {
							result.setFindAndReplaceID( findAndReplace );
						}
						result.setCreatedby( sessionInfo.getLogin() );
						result.setCreatedon( CASUtils.getFormattedActualDate( true ) );
						result.setUpdatedby( sessionInfo.getLogin() );
						result.setUpdatedon( CASUtils.getFormattedActualDate( true ) );
						em.persist( result );
					} else {
						result = em.find( PucFindandreplaceValues.class, id );
						if ( result != null ) {
							result.setFindstring( findstring );
							result.setReplacestring( replacestring );
							result.setLanguageID( languageID );
							result.setCountryID( countryID );
							// On update, an unknown findAndReplaceID keeps the existing reference
							// instead of clearing it.
							final PucFindandreplace findAndReplace = em.find( PucFindandreplace.class, findAndReplaceID );
							if ( findAndReplace != null ) {
								result.setFindAndReplaceID( findAndReplace );
							}
							result.setUpdatedby( sessionInfo.getLogin() );
							result.setUpdatedon( CASUtils.getFormattedActualDate( true ) );
							em.merge( result );
						}
					}
					em.flush();
					et.commit();
				}
			} else {
				LOGGER.error( "EM is null !!!!!!!!!!!!!!" );
			}

		} catch ( final Exception e ) {
			if ( et != null ) {
				et.rollback();
			}
			throw new ServerException( 152, "CometDataBean", Constants.getTranslate( sessionID, "exColon" )
					+ e.getMessage(), e );
		}
		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public PucFindandreplacexset insertUpdatePucFindandreplacexset( final String sessionID, final Integer id, final int sort,
			final Integer findAndReplaceID, final Integer findAndReplaceSetID ) throws ServerException {
		PucFindandreplacexset result = null;

		if (!isLicenseValid()) {
			throw new ServerException( 1, "CometDataBean", Constants.getTranslate( sessionID, "invalidLicenseOf" ) + " "
					+ getComponentName() + " " + Constants.getTranslate( sessionID, "moduleDot" ) );
		}

		final SessionInfo sessionInfo = SessionInfo.requireNormalSession( sessionID, getClass().getName() );

		EntityTransaction et = null;
		try {
			final EntityManager em =
					persistence.getEntityManager( sessionID, sessionInfo.getDataSetName() );
			if ( em != null ) {

				et = em.getTransaction();
				if ( et != null ) {
					et.begin();

					if ( ( id.intValue() == -1 ) || ( id.intValue() == 0 ) ) {
						result = new PucFindandreplacexset();
						// Generate and set new ID.
						final Integer newId = cometServer.getNextID( "ids", sessionInfo );
						result.setId( newId.intValue() );
						result.setSort( sort );
						// Each reference is looked up on its own and set only when its row exists,
						// so one unknown ID does not block the other.
						PucFindandreplace findAndReplace = em.find( PucFindandreplace.class, findAndReplaceID );
						if ( findAndReplace != null ) {
							result.setFindAndReplaceID( findAndReplace );
						}
						final PucFindandreplaceSet findAndReplaceSet = em
								.find( PucFindandreplaceSet.class, findAndReplaceSetID );
						if ( findAndReplaceSet != null ) {
							result.setFindAndReplaceSetID( findAndReplaceSet );
						}
						result.setCreatedby( sessionInfo.getLogin() );
						result.setCreatedon( CASUtils.getFormattedActualDate( true ) );
						result.setUpdatedby( sessionInfo.getLogin() );
						result.setUpdatedon( CASUtils.getFormattedActualDate( true ) );
						em.persist( result );
					} else {
						result = em.find( PucFindandreplacexset.class, id );
						if ( result != null ) {
							result.setSort( sort );
							// As on insert, an unknown ID here leaves the current reference in
							// place.
							PucFindandreplace findAndReplace = em.find( PucFindandreplace.class, findAndReplaceID );
							if ( findAndReplace != null ) {
								result.setFindAndReplaceID( findAndReplace );
							}
							final PucFindandreplaceSet findAndReplaceSet = em
									.find( PucFindandreplaceSet.class, findAndReplaceSetID );
							if ( findAndReplaceSet != null ) {
								result.setFindAndReplaceSetID( findAndReplaceSet );
							}
							result.setUpdatedby( sessionInfo.getLogin() );
							result.setUpdatedon( CASUtils.getFormattedActualDate( true ) );
							em.merge( result );
						}
					}
					em.flush();
					et.commit();
				}
			} else {
				LOGGER.error( "EM is null !!!!!!!!!!!!!!" );
			}

		} catch ( final Exception e ) {
			if ( et != null ) {
				et.rollback();
			}
			throw new ServerException( 152, "CometDataBean", Constants.getTranslate( sessionID, "exColon" )
					+ e.getMessage(), e );
		}
		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public PucFrSetxpublication insertUpdatePucFrSetxpublication( final String sessionID, final Integer id, final int sort,
			final String publicationID, final String documentID, final Integer findAndReplaceSetID ) throws ServerException {
		PucFrSetxpublication result = null;

		if (!isLicenseValid()) {
			throw new ServerException( 1, "CometDataBean", Constants.getTranslate( sessionID, "invalidLicenseOf" ) + " "
					+ getComponentName() + " " + Constants.getTranslate( sessionID, "moduleDot" ) );
		}

		final SessionInfo sessionInfo = SessionInfo.requireNormalSession( sessionID, getClass().getName() );

		EntityTransaction et = null;
		try {
			final EntityManager em =
					persistence.getEntityManager( sessionID, sessionInfo.getDataSetName() );
			if ( em != null ) {

				et = em.getTransaction();
				if ( et != null ) {
					et.begin();

					if ( ( id.intValue() == -1 ) || ( id.intValue() == 0 ) ) {
						result = new PucFrSetxpublication();
						// Generate and set new ID.
						final Integer newId = cometServer.getNextID( "ids", sessionInfo );
						result.setId( newId.intValue() );
						result.setSort( sort );
						// publicationID and documentID are String keys. Like the set ID, a null
						// key makes find throw, and the whole save is rolled back.
						PucPublication pub = em.find( PucPublication.class, publicationID );
						if ( pub != null ) {
							result.setPublicationID( pub );
						}
						PucDocument doc = em.find( PucDocument.class, documentID );
						if ( doc != null ) {
							result.setDocumentID( doc );
						}
						final PucFindandreplaceSet findAndReplaceSet = em
								.find( PucFindandreplaceSet.class, findAndReplaceSetID );
						if ( findAndReplaceSet != null ) {
							result.setFindAndReplaceSetID( findAndReplaceSet );
						}
						result.setCreatedby( sessionInfo.getLogin() );
						result.setCreatedon( CASUtils.getFormattedActualDate( true ) );
						result.setUpdatedby( sessionInfo.getLogin() );
						result.setUpdatedon( CASUtils.getFormattedActualDate( true ) );
						em.persist( result );
					} else {
						result = em.find( PucFrSetxpublication.class, id );
						if ( result != null ) {
							result.setSort( sort );
							// An unknown publication, document or set ID leaves that reference as
							// it was.
							PucPublication pub = em.find( PucPublication.class, publicationID );
							if ( pub != null ) {
								result.setPublicationID( pub );
							}
							PucDocument doc = em.find( PucDocument.class, documentID );
							if ( doc != null ) {
								result.setDocumentID( doc );
							}
							final PucFindandreplaceSet findAndReplaceSet = em
									.find( PucFindandreplaceSet.class, findAndReplaceSetID );
							if ( findAndReplaceSet != null ) {
								result.setFindAndReplaceSetID( findAndReplaceSet );
							}
							result.setUpdatedby( sessionInfo.getLogin() );
							result.setUpdatedon( CASUtils.getFormattedActualDate( true ) );
							em.merge( result );
						}
					}
					em.flush();
					et.commit();
				}
			} else {
				LOGGER.error( "EM is null !!!!!!!!!!!!!!" );
			}

		} catch ( final Exception e ) {
			if ( et != null ) {
				et.rollback();
			}
			throw new ServerException( 152, "CometDataBean", Constants.getTranslate( sessionID, "exColon" )
					+ e.getMessage(), e );
		}
		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean deletePucPublicationXImpset( final String sessionID, final Integer id, final String publicationID,
			final String profileID, final String createdby, final String createdon, final String updatedby, final String updatedon )
			throws ServerException {
		// Deletes publication-to-import-profile cross rows. An id of -1 or 0 runs one bulk JPQL
		// DELETE built from the non-empty filters; with every filter empty, it removes all rows
		// with a positive id. Any other id removes just that row.
		String queryStr;
		Query q;
		PucPublicationximpProfile cross;

		if (!isLicenseValid()) {
			throw new ServerException( 1, "CometDataBean", Constants.getTranslate( sessionID, "invalidLicenseOf" ) + " "
					+ getComponentName() + " " + Constants.getTranslate( sessionID, "moduleDot" ) );
		}

		final SessionInfo sessionInfo =
				SessionInfo.requireNormalSession( sessionID, getClass().getName() );

		EntityTransaction et = null;
		boolean result = true;

		try {

			final EntityManager em =
					persistence.getEntityManager( sessionID, sessionInfo.getDataSetName() );
			if ( em != null ) {
				et = em.getTransaction();
				if ( et != null ) {
					et.begin();
				}
				// The bulk branch runs even when no transaction was obtained, since only begin and
				// commit depend on et.
				if ( ( id.intValue() == -1 ) || ( id.intValue() == 0 ) ) {
					queryStr = "DELETE FROM PucPublicationximpProfile u WHERE u.id>0 ";
					if ( !"".equals( publicationID ) ) {
						queryStr += " AND u.publicationID.id=:_publicationID";
					}
					if ( !"".equals( profileID ) ) {
						queryStr += " AND u.profileID=:_profileID";
					}
					if ( !"".equals( createdby ) ) {
						queryStr += " AND u.createdby=:_createdby";
					}
					if ( !"".equals( createdon ) ) {
						queryStr += " AND u.createdon=:_createdon";
					}
					if ( !"".equals( updatedby ) ) {
						queryStr += " AND u.updatedby=:_updatedby";
					}
					if ( !"".equals( updatedon ) ) {
						queryStr += " AND u.updatedon=:_updatedon";
					}
					// As in the search above, each clause added here needs the matching binding
					// below, and vice versa.
					q = em.createQuery( queryStr );
					if ( !"".equals( publicationID ) ) {
						q.setParameter( "_publicationID", publicationID );
					}
					if ( !"".equals( profileID ) ) {
						q.setParameter( "_profileID", profileID );
					}
					if ( !"".equals( createdby ) ) {
						q.setParameter( "_createdby", createdby );
					}
					if ( !"".equals( createdon ) ) {
						q.setParameter( "_createdon", createdon );
					}
					if ( !"".equals( updatedby ) ) {
						q.setParameter( "_updatedby", updatedby );
					}
					if ( !"".equals( updatedon ) ) {
						q.setParameter( "_updatedon", updatedon );
					}
					// A bulk DELETE goes straight to the database and is not reflected in entities
					// this entity manager already holds. The deleted-row count is ignored, so true
					// is returned even when nothing matched.
					q.executeUpdate();
				} else {
					// If no row has this id, find yields null and remove throws, which is reported
					// as ServerException 146.
					cross = em.find( PucPublicationximpProfile.class, id );
					em.remove( cross );
				}
			} else {
				LOGGER.error( "EM is null !!!!!!!!!!!!!!" );
				// false is returned only when the entity manager is missing. Other failures throw
				// instead.
				result = false;
			}
		} catch ( final Exception e ) {
			if ( et != null ) {
				et.rollback();
			}
			result = false;
			throw new ServerException( 146, "CometDataBean", Constants.getTranslate( sessionID, "exColon" )
					+ e.getMessage(), e );
		} finally {
			// The commit sits here so it covers both the bulk and the single-row branch. With no
			// entity manager, et stays null and nothing is committed.
			if ( et != null ) {
				et.commit();
			}
		}
		return result;
	}

}
