// Replacement for the outside host "web-publishing archive service" (bs_cavok_soap): keeps assets and their metadata in memory.
package stubs.archive;

import at.valvavel.webpublishing.soap.ns.ArticleNumberVector;
import at.valvavel.webpublishing.soap.ns.ArticleResultSet;
import at.valvavel.webpublishing.soap.ns.AssetObject;
import at.valvavel.webpublishing.soap.ns.BsCavokSoapPortType;
import at.valvavel.webpublishing.soap.ns.ConfigObject;
import at.valvavel.webpublishing.soap.ns.CreateDummyFileResultSet;
import at.valvavel.webpublishing.soap.ns.MetaDataObject;
import at.valvavel.webpublishing.soap.ns.MetaDataVector;
import at.valvavel.webpublishing.soap.ns.Noret;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

import javax.jws.WebService;

/**
 * Assets are created by CreateDummyFile (with the one metadata object given) and found by id, by
 * article number (the value of their metadata key "articleNumber") or by metadata (all given
 * key/value pairs must match). Archiving takes assets out of the live set. A ConfigObject limits
 * the answer to countOfRecords assets (when above 0) and to the metadata keys in metaDataFilter
 * (when not empty).
 */
@WebService(serviceName = "bs_cavok_soap", portName = "bs_cavok_soap",
        targetNamespace = "http://webpublishing.example/soap/ns.xsd",
        endpointInterface = "at.valvavel.webpublishing.soap.ns.BsCavokSoapPortType")
public class ArchiveReplacement implements BsCavokSoapPortType {
    public static final String ARTICLE_NUMBER = "articleNumber";

    /**
     * All instances share this static map, guarded by its own lock, so assets keep their creation
     * order and live only as long as the process.
     */
    private static final Map<Integer, AssetObject> ASSETS = new LinkedHashMap<>();
    private static int lastId;

    @Override
    public List<Noret> wait(int secs) {
        try {
            Thread.sleep(secs * 1000L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return new ArrayList<>();
    }

    @Override
    public List<CreateDummyFileResultSet> createDummyFile(String sid, String pattern, int patterntype,
            String watchername, String extension, String path, MetaDataObject metadata) {
        AssetObject asset = new AssetObject();
        CreateDummyFileResultSet created = new CreateDummyFileResultSet();
        synchronized (ASSETS) {
            // Ids count up from 1 and are never reused, even after archiving; sid, patterntype and
            // watchername are ignored here.
            asset.setId(++lastId);
            created.setPicturename(pattern + asset.getId());
            created.setFilename(created.getPicturename() + (extension == null || extension.isEmpty() ? "" : "." + extension));
            created.setPath(path);
            asset.setName(created.getFilename());
            asset.setUnixPath((path == null ? "" : path.endsWith("/") ? path : path + "/") + created.getFilename());
            asset.setAurl("file://" + asset.getUnixPath());
            if (metadata != null) {
                asset.getMetaDataObjects().add(metadata);
            }
            ASSETS.put(asset.getId(), asset);
        }
        return Collections.singletonList(created);
    }

    @Override
    public List<AssetObject> getAssetPerID(int id, String sid, ConfigObject cfg) {
        return find(a -> a.getId() == id, cfg);
    }

    @Override
    public List<AssetObject> getAssetsPerArticle(String articleNumber, String sid, ConfigObject cfg) {
        return find(ofArticle(articleNumber), cfg);
    }

    @Override
    public List<ArticleResultSet> getAssetsPerArticleMulti(ArticleNumberVector articleNumbers, String sid, ConfigObject cfg) {
        List<ArticleResultSet> result = new ArrayList<>();
        for (String number : articleNumbers.getVec()) {
            ArticleResultSet set = new ArticleResultSet();
            set.setArticleNumber(number);
            set.getResult().addAll(find(ofArticle(number), cfg));
            result.add(set);
        }
        return result;
    }

    @Override
    public List<AssetObject> getAssetsPerMetaData(MetaDataVector metaDataObjects, String sid, ConfigObject cfg) {
        return find(matching(metaDataObjects), cfg);
    }

    @Override
    public List<Noret> archiveAssetPerID(int id, String sid, String apid) {
        return archive(a -> a.getId() == id);
    }

    @Override
    public List<Noret> archiveAssetsPerArticle(String articleNumber, String sid, String apid) {
        return archive(ofArticle(articleNumber));
    }

    @Override
    public List<Noret> archiveAssetsPerArticleMulti(ArticleNumberVector articleNumbers, String sid, String apid) {
        return archive(a -> articleNumbers.getVec().stream().anyMatch(n -> ofArticle(n).test(a)));
    }

    @Override
    public List<Noret> archiveAssetsPerMetaData(MetaDataVector metaDataObjects, String sid, String apid) {
        return archive(matching(metaDataObjects));
    }

    @Override
    public List<Noret> changeMetaDataPerID(int id, MetaDataVector metaDataObjects, String sid) {
        return change(a -> a.getId() == id, metaDataObjects);
    }

    @Override
    public List<Noret> changeMetaDataPerArticle(String articleNumber, MetaDataVector metaDataObjects, String sid) {
        return change(ofArticle(articleNumber), metaDataObjects);
    }

    @Override
    public List<Noret> changeMetaDataPerArticleMulti(ArticleNumberVector articleNumbers, MetaDataVector metaDataObjects, String sid) {
        return change(a -> articleNumbers.getVec().stream().anyMatch(n -> ofArticle(n).test(a)), metaDataObjects);
    }

    @Override
    public List<Noret> changeMetaDataPerMetaData(MetaDataVector criteria, MetaDataVector newData, String sid) {
        return change(matching(criteria), newData);
    }

    /** One entry per metadata key in use, without a value. */
    @Override
    public List<MetaDataObject> getMetaData() {
        Map<String, MetaDataObject> names = new LinkedHashMap<>();
        synchronized (ASSETS) {
            for (AssetObject a : ASSETS.values()) {
                for (MetaDataObject m : a.getMetaDataObjects()) {
                    names.computeIfAbsent(m.getKey(), n -> metaData(n, null));
                }
            }
        }
        return new ArrayList<>(names.values());
    }

    private static Predicate<AssetObject> ofArticle(String number) {
        return a -> Objects.equals(valueOf(a, ARTICLE_NUMBER), number);
    }

    private static Predicate<AssetObject> matching(MetaDataVector criteria) {
        return a -> criteria.getVec().stream().allMatch(c -> Objects.equals(valueOf(a, c.getKey()), c.getValue()));
    }

    private static String valueOf(AssetObject asset, String name) {
        for (MetaDataObject m : asset.getMetaDataObjects()) {
            if (m.getKey() != null && m.getKey().equals(name)) {
                return m.getValue();
            }
        }
        return null;
    }

    private static MetaDataObject metaData(String name, String value) {
        MetaDataObject m = new MetaDataObject();
        m.setKey(name);
        m.setValue(value);
        return m;
    }

    private static List<AssetObject> find(Predicate<AssetObject> which, ConfigObject cfg) {
        List<AssetObject> result = new ArrayList<>();
        synchronized (ASSETS) {
            for (AssetObject a : ASSETS.values()) {
                // countOfRecords stops the scan once that many matches are collected, so with 2
                // and three matching assets only the two created first are returned.
                if (cfg != null && cfg.getCountOfRecords() > 0 && result.size() >= cfg.getCountOfRecords()) {
                    break;
                }
                if (which.test(a)) {
                    result.add(cfg == null || cfg.getMetaDataFilter().isEmpty() ? a : filtered(a, cfg.getMetaDataFilter()));
                }
            }
        }
        return result;
    }

    private static AssetObject filtered(AssetObject a, List<String> names) {
        AssetObject copy = new AssetObject();
        copy.setId(a.getId());
        copy.setName(a.getName());
        copy.setAurl(a.getAurl());
        copy.setUnixPath(a.getUnixPath());
        for (MetaDataObject m : a.getMetaDataObjects()) {
            if (names.contains(m.getKey())) {
                copy.getMetaDataObjects().add(m);
            }
        }
        return copy;
    }

    private static List<Noret> archive(Predicate<AssetObject> which) {
        synchronized (ASSETS) {
            ASSETS.values().removeIf(which);
        }
        return new ArrayList<>();
    }

    /** Sets each given key to its value on the assets, adding the keys they lack. */
    private static List<Noret> change(Predicate<AssetObject> which, MetaDataVector data) {
        synchronized (ASSETS) {
            for (AssetObject a : ASSETS.values()) {
                if (!which.test(a)) {
                    continue;
                }
                for (MetaDataObject d : data.getVec()) {
                    a.getMetaDataObjects().removeIf(m -> Objects.equals(m.getKey(), d.getKey()));
                    a.getMetaDataObjects().add(metaData(d.getKey(), d.getValue()));
                }
            }
        }
        return new ArrayList<>();
    }
}
