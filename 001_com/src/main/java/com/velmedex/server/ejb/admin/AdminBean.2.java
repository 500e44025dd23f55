package com.velmedex.server.ejb.admin;
import com.velmedex.cas.server.CometServerBean;
import com.velmedex.cas.server.Constants;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.CometServerLicense;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.entities.Serveruser;
import com.velmedex.server.entities.Userrole;
import com.velmedex.server.entities.Userxcustomer;
import com.velmedex.server.entities.Userxdataset;
import com.velmedex.server.entities.Userxrole;
import com.velmedex.server.entities.Userxworkspace;
import com.velmedex.server.entities.results.CustomerResult;
import com.velmedex.server.entities.results.DatasetResult;
import com.velmedex.server.entities.results.ServerUserResult;
import com.velmedex.server.entities.results.UserRoleResult;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import javax.ejb.AccessTimeout;
import javax.ejb.ConcurrencyManagement;
import javax.ejb.ConcurrencyManagementType;
import javax.ejb.Local;
import javax.ejb.Lock;
import javax.ejb.LockType;
import javax.ejb.Singleton;
import javax.persistence.EntityManager;
import javax.persistence.FlushModeType;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Local(AdminLocal.class)
@Singleton(name = "AdminBean", mappedName = "AdminBean")
@ConcurrencyManagement(ConcurrencyManagementType.CONTAINER)
@Lock(LockType.READ)
@AccessTimeout(value = 120, unit = TimeUnit.SECONDS)
public class AdminBean implements AdminLocal, AdminRemote, CometServerBeanInterface {

    /** the entity manager*/
    @PersistenceContext(unitName = "admin")
    private EntityManager admin;

    
     @SuppressWarnings("unchecked")
    public void setUserCustomer(String adminSessionID, String login, String customer, String defaultval, String delete) throws ServerException {
        if (!isLicenseValid()) {
            throw new ServerException(7, "ADM", Constants.getTranslate(adminSessionID, "invalidLicenseOf") + " " + this.getComponentName() + "module.");
        }
        if ((login == null) || login.equals("")) {
            throw new ServerException(6, "ADM", Constants.getTranslate(adminSessionID, "user") + " " + login + " " + Constants.getTranslate(adminSessionID, "cannotBeNullOrCannotBeEmpty") + ".");
        }
        if ((customer == null) || customer.equals("")) {
            throw new ServerException(6, "ADM", Constants.getTranslate(adminSessionID, "role") + " " + customer + " " + Constants.getTranslate(adminSessionID, "cannotBeNullOrCannotBeEmpty") + ".");
        }
        try {
            Query q = admin.createQuery("SELECT OBJECT(u) FROM Userxcustomer u WHERE u.userxcustomerPK.login = :login AND u.userxcustomerPK.customer = :customer");
            q.setParameter("login", login);
            q.setParameter("customer", customer);
            q.setFlushMode(FlushModeType.AUTO);
            if ((q.getResultList() != null) && (q.getResultList().size() > 0)) {
                final List<Userxcustomer> l = q.getResultList();
                final Object[] objects = l.toArray();
                final Userxcustomer userxcustomer;
                userxcustomer = (Userxcustomer) objects[0];
                if (delete.equals("1")) {
                    try {
                        admin.remove(userxcustomer);
                        admin.flush();
                        admin.clear();
                    } catch (Exception e) {
                        throw new ServerException(5, "ADM", Constants.getTranslate(adminSessionID, "exColon") + e.getMessage());
                    }
                } else {
                    try {
                        userxcustomer.setDefaultval(defaultval);
                        admin.merge(userxcustomer);
                        admin.flush();
                        admin.clear();
                    } catch (Exception e) {
                        throw new ServerException(5, "ADM", Constants.getTranslate(adminSessionID, "exColon") + e.getMessage(), e);
                    }
                }
            } else {
                try {
                    final Userxcustomer userxcustomer2 = new Userxcustomer(login, customer);
                    userxcustomer2.setDefaultval(defaultval);
                    admin.persist(userxcustomer2);
                    admin.flush();
                    admin.clear();
                } catch (Exception e) {
                    throw new ServerException(5, "ADM", Constants.getTranslate(adminSessionID, "exColon") + e.getMessage(), e);
                }
            }
            if (defaultval.equals("1")) {
                try {
                    final Query q2 = admin.createQuery("SELECT OBJECT(u) FROM Userxcustomer u WHERE u.userxcustomerPK.login = :login AND u.userxcustomerPK.customer <> :customer");
                    q2.setParameter("login", login);
                    q2.setParameter("customer", customer);
                    q2.setFlushMode(FlushModeType.AUTO);
                    final List<Userxcustomer> l2 = q2.getResultList();
                    final Object[] objects2;
                    objects2 = l2.toArray();
                    for (int i = 0; i < objects2.length; i++) {
                        final Userxcustomer userxcustomer2;
                        userxcustomer2 = (Userxcustomer) objects2[i];
                        userxcustomer2.setDefaultval("0");
                        admin.merge(userxcustomer2);
                        admin.flush();
                        admin.clear();
                    }
                } catch (Exception e) {
                    throw new ServerException(5, "ADM", Constants.getTranslate(adminSessionID, "exColon") + e.getMessage(), e);
                }
            }
        } catch (Exception e) {
            throw new ServerException(5, "ADM", Constants.getTranslate(adminSessionID, "exColon") + e.getMessage(), e);
        }
    }

    /**
     * creates, updates or removes the relation between a user and a dataset.
     *
     * @param login the name of the user to relate.
     * @param dataSet the dataSet to relate.
     * @param defaultval if dataSet will be default dataSet for the target user.
     * @exception ServerException error while setting the user - data-set relation.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void setUserDataSet(String adminSessionID,
                               final String login,
                               final String dataSet,
                               final String defaultval,
                               final String delete) throws ServerException {

        if (!isLicenseValid()) {
            throw new ServerException(7, "ADM", Constants.getTranslate(adminSessionID, "invalidLicenseOf") + " " + this.getComponentName() + "module.");
        }
        String defaultvalue = defaultval;
        if (defaultvalue == null || defaultvalue.equals("")) {
            defaultvalue = "0";
        }

        if (login == null || login.equals("")) {
            throw new ServerException(6, "ADM", Constants.getTranslate(adminSessionID, "user") + " " + login + " " + Constants.getTranslate(adminSessionID, "cannotBeNullOrCannotBeEmpty") + ".");
        }
        if (dataSet == null || dataSet.equals("")) {
            throw new ServerException(6, "ADM", Constants.getTranslate(adminSessionID, "dataset") + " " + dataSet + " " + Constants.getTranslate(adminSessionID, "cannotBeNullOrCannotBeEmpty") + ".");
        }

        try {
            final Query q = admin.createQuery("SELECT OBJECT(u) FROM Userxdataset u WHERE u.userxdatasetPK.login = :login AND u.userxdatasetPK.dataset = :dataset");
            q.setParameter("login", login);
            q.setParameter("dataset", dataSet);
            q.setFlushMode(FlushModeType.AUTO);
            if (q.getResultList() != null && q.getResultList().size() > 0) {
                final List<Userxdataset> l = q.getResultList();
                final Object[] objects = l.toArray();
                final Userxdataset userxdataset;
                userxdataset = (Userxdataset) objects[0];

                if (delete.equals("1")) {
                    try {
                        admin.remove(userxdataset);
                        admin.flush();
                        admin.clear();
                    } catch (final Exception e) {
                        throw new ServerException(5, "ADM", Constants.getTranslate(adminSessionID, "exColon") + e.getMessage());
                    }
                } else {
                    try {
                        userxdataset.setDefaultval(defaultvalue);

                        admin.merge(userxdataset);
                        admin.flush();
                        admin.clear();
                    } catch (final Exception e) {
                        throw new ServerException(5, "ADM", Constants.getTranslate(adminSessionID, "exColon") + e.getMessage(), e);
                    }
                }
            } else {
                if ("0".equals(delete)) {
                    try {
                        final Userxdataset userxdataset2 = new Userxdataset(login, dataSet);
                        userxdataset2.setDefaultval(defaultvalue);

                        admin.persist(userxdataset2);
                        admin.flush();
                        admin.clear();
                    } catch (final Exception e) {
                        throw new ServerException(5, "ADM", Constants.getTranslate(adminSessionID, "exColon") + e.getMessage(), e);
                    }
                }
            }
            if (defaultvalue.equals("1")) {
                try {
                    final Query q2 = admin.createQuery("SELECT OBJECT(u) FROM Userxdataset u WHERE u.userxdatasetPK.login = :login AND u.userxdatasetPK.dataset <> :dataset");
                    q2.setParameter("login", login);
                    q2.setParameter("dataset", dataSet);
                    q2.setFlushMode(FlushModeType.AUTO);
                    final List<Userxrole> l2 = q2.getResultList();
                    final Object[] objects2 = l2.toArray();
                    Userxdataset userxdataset2;
                    for (int i = 0; i < objects2.length; i++) {
                        userxdataset2 = (Userxdataset) objects2[i];
                        userxdataset2.setDefaultval("0");

                        admin.merge(userxdataset2);
                        admin.flush();
                        admin.clear();
                    }
                } catch (final Exception e) {
                    throw new ServerException(5, "ADM", Constants.getTranslate(adminSessionID, "exColon") + e.getMessage(), e);
                }
            }
        } catch (final Exception e) {
            throw new ServerException(5, "ADM", Constants.getTranslate(adminSessionID, "exColon") + e.getMessage(), e);
        }
    }

    /**
     * creates, updates or removes the relation between a user and a role.
     *
     * @param login the name of the user to relate.
     * @param role the role to relate.
     * @param defaultval if role will be default role for the target user.
     * @exception ServerException error while setting the user - role relation.
     */
    @SuppressWarnings("unchecked")
    public void setUserRole(String adminSessionID, final String login, final String role, final String defaultval, final String delete) throws ServerException {

        if (!isLicenseValid()) {
            throw new ServerException(7, "ADM", Constants.getTranslate(adminSessionID, "invalidLicenseOf") + " " + this.getComponentName() + "module.");
        }

        if (login == null || login.equals("")) {
            throw new ServerException(6, "ADM", Constants.getTranslate(adminSessionID, "user") + " " + login + " " + Constants.getTranslate(adminSessionID, "cannotBeNullOrCannotBeEmpty") + ".");
        }
        if ((role == null) || (role.equals(""))) {
            throw new ServerException(6, "ADM", Constants.getTranslate(adminSessionID, "role") + " " + role + " " + Constants.getTranslate(adminSessionID, "cannotBeNullOrCannotBeEmpty") + ".");
        }

        try {
            final Query q = admin.createQuery("SELECT OBJECT(u) FROM Userxrole u WHERE u.userxrolePK.login = :login AND u.userxrolePK.rolename = :rolename");
            q.setParameter("login", login);
            q.setParameter("rolename", role);
            q.setFlushMode(FlushModeType.AUTO);
            if ((q.getResultList() != null) && (q.getResultList().size() > 0)) {
                Userxrole userxrole;
                final List<Userxrole> l = q.getResultList();
                final Object[] objects = l.toArray();
                userxrole = (Userxrole) objects[0];

                if (delete.equals("1")) {
                    try {
                        admin.remove(userxrole);
                        admin.flush();
                        admin.clear();
                    } catch (Exception e) {
                        throw new ServerException(5, "ADM", Constants.getTranslate(adminSessionID, "exColon") + e.getMessage());
                    }
                } else {
                    try {
                        userxrole.setDefaultval(defaultval);

                        admin.merge(userxrole);
                        admin.flush();
                        admin.clear();
                    } catch (Exception e) {
                        throw new ServerException(5, "ADM", Constants.getTranslate(adminSessionID, "exColon") + e.getMessage(), e);
                    }
                }

            } else {
                try {
                    final Userxrole userxrole2;
                    userxrole2 = new Userxrole(login, role);
                    userxrole2.setDefaultval(defaultval);

                    admin.persist(userxrole2);
                    admin.flush();
                    admin.clear();
                } catch (final Exception e) {
                    throw new ServerException(5, "ADM", Constants.getTranslate(adminSessionID, "exColon") + e.getMessage(), e);
                }
            }
            if (defaultval.equals("1")) {
                try {
                    Userxrole userxrole;
                    final Query q2 = admin.createQuery("SELECT OBJECT(u) FROM Userxrole u WHERE u.userxrolePK.login = :login AND u.userxrolePK.rolename <> :rolename");
                    q2.setParameter("login", login);
                    q2.setParameter("rolename", role);
                    q2.setFlushMode(FlushModeType.AUTO);
                    final List<Userxrole> l2 = q2.getResultList();
                    final Object[] objects2 = l2.toArray();
                    for (int i = 0; i < objects2.length; i++) {
                        userxrole = (Userxrole) objects2[i];
                        userxrole.setDefaultval("0");
                        admin.merge(userxrole);
                        admin.flush();
                        admin.clear();
                    }
                } catch (Exception e) {
                    throw new ServerException(5, "ADM", Constants.getTranslate(adminSessionID, "exColon") + e.getMessage());
                }
            }
        } catch (final Exception e) {
            throw new ServerException(5, "ADM", Constants.getTranslate(adminSessionID, "exColon") + e.getMessage(), e);
        }
    }

    /**
     * creates, updates or removes the relation between a user and a workspace.
     *
     * @param login the name of the user to relate.
     * @param workspace the workspace to relate.
     * @param defaultval if workspace will be default workspace for the target user.
     * @exception ServerException error while setting the user - workspace relation.
     */
    @SuppressWarnings("unchecked")
    public void setUserWorkspace(String adminSessionID, final String login, final String workspace, final String defaultval, final String delete) throws ServerException {

        if (!isLicenseValid()) {
            throw new ServerException(7, "ADM", Constants.getTranslate(adminSessionID, "invalidLicenseOf") + " " + this.getComponentName() + "module.");
        }

        if ((login == null) || (login.equals(""))) {
            throw new ServerException(6, "ADM", Constants.getTranslate(adminSessionID, "user") + " " + login + " " + Constants.getTranslate(adminSessionID, "cannotBeNullOrCannotBeEmpty") + ".");
        }
        if ((workspace == null) || (workspace.equals(""))) {
            throw new ServerException(6, "ADM", Constants.getTranslate(adminSessionID, "role") + " " + workspace + " " + Constants.getTranslate(adminSessionID, "cannotBeNullOrCannotBeEmpty") + ".");
        }
        try {
            final Query q = admin.createQuery("SELECT OBJECT(u) FROM Userxworkspace u WHERE u.userxworkspacePK.login = :login AND u.userxworkspacePK.workspace = :workspace");
            q.setParameter("login", login);
            q.setParameter("workspace", workspace);
            q.setFlushMode(FlushModeType.AUTO);
            if ((q.getResultList() != null) && (q.getResultList().size() > 0)) {
                List<Userxworkspace> l = q.getResultList();
                Object[] objects = l.toArray();
                final Userxworkspace userxworkspace;
                userxworkspace = (Userxworkspace) objects[0];

                if (delete.equals("1")) {
                    try {
                        admin.remove(userxworkspace);
                        admin.flush();
                        admin.clear();
                    } catch (Exception e) {
                        throw new ServerException(5, "ADM", Constants.getTranslate(adminSessionID, "exColon") + e.getMessage());
                    }
                } else {
                    try {
                        userxworkspace.setDefaultval(defaultval);

                        admin.merge(userxworkspace);
                        admin.flush();
                        admin.clear();
                    } catch (Exception e) {
                        throw new ServerException(5, "ADM", Constants.getTranslate(adminSessionID, "exColon") + e.getMessage(), e);
                    }
                }

            } else {
                final Userxworkspace userxworkspace2;
                try {
                    userxworkspace2 = new Userxworkspace(login, workspace);
                    userxworkspace2.setDefaultval(defaultval);

                    admin.persist(userxworkspace2);
                    admin.flush();
                    admin.clear();
                } catch (Exception e) {
                    throw new ServerException(5, "ADM", Constants.getTranslate(adminSessionID, "exColon") + e.getMessage(), e);
                }

            }
            if (defaultval.equals("1")) {
                try {
                    Userxworkspace userxworkspace;
                    final Query q2 = admin.createQuery("SELECT OBJECT(u) FROM Userxworkspace u WHERE u.userxworkspacePK.login = :login AND u.userxworkspacePK.workspace <> :workspace");
                    q2.setParameter("login", login);
                    q2.setParameter("workspace", workspace);
                    q2.setFlushMode(FlushModeType.AUTO);
                    List<Userxworkspace> l2 = q2.getResultList();
                    Object[] objects2 = l2.toArray();
                    for (int i = 0; i < objects2.length; i++) {
                        userxworkspace = (Userxworkspace) objects2[i];
                        userxworkspace.setDefaultval("0");
                        admin.merge(userxworkspace);
                    }
                    admin.flush();
                    admin.clear();
                } catch (Exception e) {
                    throw new ServerException(5, "ADM", Constants.getTranslate(adminSessionID, "exColon") + e.getMessage(), e);
                }
            }
        } catch (Exception e) {
            throw new ServerException(5, "ADM", Constants.getTranslate(adminSessionID, "exColon") + e.getMessage(), e);
        }
    }

    @Override
    public void updateUser(String adminSessionID, final String login, final String givenname, final String surname, final String active, final String name, final String email, final String colorId, final String defaultMenuID) throws ServerException {

        if (!isLicenseValid()) {
            throw new ServerException(7, "ADM", Constants.getTranslate(adminSessionID, "invalidLicenseOf") + " " + this.getComponentName() + "module.");
        }
        SessionInfo adminSession = SessionInfo.requireNormalSession(adminSessionID, getComponentName());

        try {
            try {
                Serveruser user;
                user = admin.find(Serveruser.class, login);

                if (user == null) {
                    throw new ServerException(6, "ADM", Constants.getTranslate(adminSessionID, "user") + " " + login + " " + Constants.getTranslate(adminSessionID, "cannotBeNullOrCannotBeEmpty") + ".");
                }
                if (givenname != null) {
                    user.setGivenname(givenname);
                }
                if (surname != null) {
                    user.setSurname(surname);
                }

                if (name != null) {
                    user.setName(name);
                }
                if (email != null) {
                    user.setEmail(email);
                }
                if (colorId != null) {
                    user.setColorId(colorId);
                }

                if (active.equals("1") || active.equals("0")) {
                    user.setActive(active);
                }
                user.setDefaultMenuID(defaultMenuID);
                if (givenname != null || surname != null || name != null || email != null || colorId != null || active.equals("1") || active.equals("0")) {
                    user.setUpdatedbyid(adminSession.getLogin());
                    user.setUpdatedon(CASUtils.getFormattedActualDate(true));

                    admin.merge(user);
                }
                admin.flush();
                admin.clear();
            } catch (Exception e) {
                throw new ServerException(5, "ADM", Constants.getTranslate(adminSessionID, "exColon") + e.getMessage(), e);
            }
        } finally {
        }
    }

    /**
     * returns all user roles, marking those assigned to the user as active.
     *
     * @param login the name of the user who's roles to mark.
     * @return the roles.
     * @exception ServerException error while getting the roles.
     */
    public UserRoleResult[] getRoles2(String login)
            throws ServerException {

        if (!isLicenseValid()) {
            throw new ServerException(7, "ADM", " invalid licence");
        }

        UserRoleResult[] result;
        result = null;

        try {
            Query q = admin.createQuery("SELECT OBJECT(u) FROM Userrole u ORDER BY u.name");
            q.setFlushMode(FlushModeType.AUTO);
            List<Userrole> l = q.getResultList();
            Object[] objects = l.toArray();
            result = new UserRoleResult[objects.length];
            for (int i = 0; i < objects.length; i++) {
                Userrole role = (Userrole) objects[i];

                UserRoleResult roleres = new UserRoleResult();
                roleres.setName(role.getName());

                result[i] = roleres;
                if ((login != null) && !login.equals("")) {
                    Query q2 = admin.createQuery("SELECT OBJECT(u) FROM Userxrole u WHERE u.userxrolePK.login = :login AND u.userxrolePK.rolename = :rolename");
                    q2.setParameter("login", login);
                    q2.setParameter("rolename", role.getName());
                    q2.setFlushMode(FlushModeType.AUTO);
                    if ((q2.getResultList() != null) && (q2.getResultList().size() > 0)) {
                        roleres.setUserActive(1);
                    }
                }
            }
            admin.flush();
            admin.clear();
        } catch (Exception e) {
            throw new ServerException(5, "ADM", e.getMessage(), e);
        }
        return result;
    }

    /**
     * get the name of the component.
     *
     * @return the name of the server component.
     */
    public String getComponentName() {
        return "Admin";
    }

    /**
     * get the version of the component.
     *
     * @return the version of the server component.
     */
    public String getVersion() {
        return "1.0.0";
    }

    /**
     * get the serial number of the bean.
     *
     * @return the serial number of the bean.
     */
    public String getSerialNumber() {
        return "SERIAL-NUMBER-PLACEHOLDER";
    }

    /**
     * get the provider of the component.
     *
     * @return the provider of the server component.
     */
    public String getProvider() {
        return "Example Vendor";
    }

    /**
     * get the unique ID of the component.
     *
     * @return the unique ID of the server component.
     */
    public String getID() {
        return CometServerBean.class.getSimpleName();
    }

    public String getInfoString() {
        return "http://www.vendor.example";
    }

    /**
     * get information about the component.
     *
     * @return the information about the component.
     */
    public String getBeanInfo() {
        return "Comet Server Bean Info:\n"
                + "     Name: " + this.getComponentName() + "\n"
                + " Provider: " + this.getProvider() + "\n"
                + "  Version: " + this.getVersion() + "\n"
                + "       ID: " + this.getID() + "\n"
                + "       SN: " + this.getSerialNumber() + "\n"
                + "Info:\n"
                + this.getInfoString();
    }

    /**
     * reports whether the license for this component is valid.
     *
     * @return always true.
     */
    public boolean isLicenseValid() throws ServerException {
        return true;
    }

    /**
     * registers this component at the server as available server component.
     */
    public void registerBean() {
        CometServerLicense.registerCometBean(this.getComponentName(), this.getSerialNumber());
    }

    /**
     * initialize Server 
     * @throws com.velmedex.server.exception.ServerException 
     */
    public void initServer() throws ServerException {
        final ServerUserResult[] result = getUsers();
        if (result == null || result.length == 0) {
            this.createUserPrivate("admin", "adminadmin", "Administrator", "", "", "", "", "AdminBean", " ", "");
        }

        Vector<UserRoleResult> userRoles = getRolesPrivate("");
        if (userRoles == null || userRoles.size() == 0) {
            this.createRole("administrator");
            this.createRole("superuser");
            this.createRole("import");
        }

        userRoles = getRolesPrivate("admin");
        if (userRoles == null || userRoles.size() == 0) {
            this.createUserRole("admin", "administrator", "0");
            this.createUserRole("admin", "superuser", "1");
            this.createUserRole("admin", "import", "0");
        }

        DatasetResult[] datasets = getDataSetsPrivate("");
        if (datasets == null || datasets.length == 0) {
            this.createDataSet("admin", "1");
            this.createDataSet("import", "1");
        }


        datasets = getDataSetsPrivate("admin");
        if (datasets == null || datasets.length == 0) {
            this.createUserDataSet("admin", "admin", "1");
            this.createUserDataSet("admin", "import", "0");
        }

        final CustomerResult[] customers = getCustomersPrivate("");
        if (customers != null) {
            if (customers.length == 0) {
            }
        }
    }
    
}
