package com.velmedex.server.utils;

import com.velmedex.server.exception.ServerException;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.ZipParameters;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Create or unpack Zip files (Zip4j). Some of the methods operate recursively on sub-directories.
 * <p>
 * There are legacy methods that do everything twice - One starting with a capital letter, one starting with a small one.
 */
public class Zip {

    /**
     * Zip entry names and the normalized paths in this class use "/" on every platform.
     */
    private static final String SEPARATOR = "/";

    private static final Logger LOGGER = LoggerFactory.getLogger(Zip.class);

    /**
     * Converts input to output stream.
     *
     * @param in Input
     * @param out Output
     */
    public static final void copyInputStream(InputStream in, OutputStream out) throws IOException, ServerException {
        // The buffer must be released on every path, including read or write failures, hence the
        // finally block.
        CASUtils.BufferHandle buffer = CASUtils.getBuffer();

        try {
            int len;
            // read returns -1 at end of stream; a zero-length read writes nothing and continues.
            while ((len = in.read(buffer.bytes)) >= 0) {
                out.write(buffer.bytes, 0, len);
            }
            // Both streams are closed only after a complete copy; on an exception the caller still
            // owns them.
            in.close();
            out.close();
        } finally {
            buffer.release();
        }
    }

    /**
     * Makes sure that an entry's target path lies within the given base directory.
     *
     * @param baseDir Base directory
     * @param entryPath Target path of the entry
     * @throws IOException If the target path lies outside of the base directory.
     */
    private static void checkEntryPath(File baseDir, String entryPath) throws IOException {
        // Canonical paths resolve ".." and symbolic links before comparing, so an entry like
        // "../x" is judged by where it really lands.
        String base = baseDir.getCanonicalPath();
        String target = new File(entryPath).getCanonicalPath();
        // The separator suffix keeps a sibling such as /data/out2 from passing as inside
        // /data/out, while the target may still equal the base itself.
        String basePrefix = base.endsWith(File.separator) ? base : base + File.separator;

        if (!target.equals(base) && !target.startsWith(basePrefix)) {
            throw new IOException("Zip entry is outside of the target directory: " + entryPath);
        }
    }

    /**
     * Create directories recursive.
     *
     * @param path Base path
     * @param directories Directory to be created.
     */
    private static void makeDirectories(String path, String directories) {
        LOGGER.debug("Zip.makeDirectories({}, {})", path, directories);
        String directoryName = "";
        String nextLevel = "";

        // Splits at the first "/": path "/base/", directories "a/b" creates /base/a, then recurses
        // with "/base/a/" and "b".
        if (directories.indexOf(SEPARATOR) != -1) {
            directoryName = directories.substring(0, directories.indexOf(SEPARATOR));
            nextLevel = directories.substring(directories.indexOf(SEPARATOR) + 1, directories.length());
        }

        if (directoryName.equals("")) {
            directoryName = directories;
        }

        //noinspection SpellCheckingInspection
        File directory = new File(path + directoryName);

        if (!(directory.exists())) {
            // Permissions are widened only when this call created the directory, not for one that
            // already existed.
            if (directory.mkdir()) {
                CASUtils.chmod777(directory);
            }
        }

        if (!nextLevel.equals("")) {
            makeDirectories(directory.getPath() + "/", nextLevel);
        }
    }

    /**
     * Extracts a Zip file.
     *
     * @param zipFileName File to unzip.
     * @param destFolder Target for unzipped files.
     * @return The file's Zip path.
     */
    public static final String unZip(String zipFileName, String destFolder) throws ServerException {
        LOGGER.debug("Zip.unZip({}, {})", zipFileName, destFolder);
        ZipFile zipFile = null;

        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        net.lingala.zip4j.io.ZipInputStream zis = null;

        String absolutePath = new File(destFolder).getAbsolutePath();
        File topLevelDir = new File(absolutePath);

        // Permissions are widened only if mkdirs created the folder; an existing folder keeps its
        // own.
        if (!topLevelDir.exists()) {
            if (topLevelDir.mkdirs()) {
                CASUtils.chmod777(topLevelDir);
            }
        }

        // Set per entry, so the value returned comes from the last entry in the archive, not the
        // first.
        String unzippedName = null;

        try {
            zipFile = new ZipFile(zipFileName);

            // this is a list of ALL contained files - even of contained in sub-directories.
            List<FileHeader> entries = zipFile.getFileHeaders();

            for (FileHeader entry : entries) {
                // the file's Zip path
                String entryName = entry.getFileName();

                String pathName = absolutePath + File.separator + entryName;
                // Runs before any directory or file for this entry is created; entries already
                // extracted stay on disk when a later one is rejected.
                checkEntryPath(topLevelDir, pathName);
                unzippedName = entryName;

                // Loop for creating unpacked sub-dir structure while unzipping in one step
                while (true) {
                    File test = new File(pathName).getParentFile();

                    // Prevent infinite loop
                    if (test == null || test.equals(topLevelDir) ||
                            test.getAbsolutePath().length() < topLevelDir.getAbsolutePath().length()) {
                        break;
                    }

                    test.mkdirs();
                    CASUtils.chmod777(test);
                    unzippedName = test.getName();
                    pathName = test.getAbsolutePath();
                }

                if (entry.isDirectory()) {
                    if (new File(absolutePath + File.separator + entryName).mkdirs()) {
                        CASUtils.chmod777(new File(absolutePath + File.separator + entryName).getAbsoluteFile());
                    }
                } else {
                    zis = zipFile.getInputStream(entry);
                    fos = new FileOutputStream(absolutePath + File.separator + entryName);
                    bos = new BufferedOutputStream(fos);
                    copyInputStream(zis, bos);
                }
            }

            // Both separators are stripped so the returned name is relative, whichever style the
            // archive used.
            while (StringUtils.isNotEmpty(unzippedName) &&
                    (unzippedName.startsWith("\\") || unzippedName.startsWith(SEPARATOR))) {
                unzippedName = unzippedName.substring(1);
            }

            return unzippedName;
        } catch (java.io.IOException ioe) {
            throw new ServerException(1, "Zip", "IOException: " + ioe.getMessage());
        } catch (Exception e) {
            throw new ServerException(2, "Zip", "Exception: " + e.getMessage() + "path=" + absolutePath);
        } finally {
            try {
                if (zis != null)
                    zis.close();

                if (fos != null)
                    fos.close();

                if (bos != null)
                    bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Extracts a Zip file into the given folder, keeping the current directory structure.
     * <p>
     * Use unZip instead.
     *
     * @param zipFileName Zip file
     * @param destFolder Target for unzipped files.
     * @throws ServerException
     */
    @Deprecated
    public static final String unzip(String zipFileName, String destFolder) throws ServerException {
        LOGGER.debug("Zip.unzip({}, {})", zipFileName, destFolder);
        return unZip(zipFileName, destFolder);
    }

    /**
     * Unzip in existing directory structure, next to the Zip file.
     *
     * @param path Path of the Zip file, relative to the base path
     * @param name Not used
     * @param absolutePathPrefix Base path
     */
    public static void unZip(String path, String name, String absolutePathPrefix) throws ServerException {
        LOGGER.debug("Zip.unZip({}, {}, {})", path, name, absolutePathPrefix);
        ZipFile zipFile = null;

        String absolutePath = absolutePathPrefix + path;
        absolutePath = absolutePath.replace("\\", SEPARATOR);
        // The folder of the Zip file with a trailing "/". Example: prefix "/srv/", path
        // "docs\a.zip" gives "/srv/docs/".
        String absPath = absolutePath.substring(0, absolutePath.lastIndexOf(SEPARATOR) + 1);

        try {
            zipFile = new ZipFile(absolutePath);

            // this is a list of ALL contained files - even of contained in sub-directories.
            List<FileHeader> entries = zipFile.getFileHeaders();

            for (FileHeader entry : entries) {
                String normalizedName = entry.getFileName().replace("\\", SEPARATOR);
                checkEntryPath(new File(absPath), absPath + normalizedName);

                if (entry.isDirectory()) {
                    // mkdir creates one level only; for file entries, missing parents are made by
                    // makeDirectories.
                    if (new File(absPath + normalizedName).mkdir()) {
                        CASUtils.chmod777(new File(absPath + normalizedName).getAbsoluteFile());
                    }
                } else {
                    if (normalizedName.lastIndexOf(SEPARATOR) != -1) {
                        makeDirectories(absPath, normalizedName.substring(0, normalizedName.lastIndexOf(SEPARATOR)));
                    }

                    try (InputStream in = zipFile.getInputStream(entry);
                         OutputStream out = new BufferedOutputStream(new FileOutputStream(absPath + normalizedName))) {
                        copyInputStream(in, out);
                    }
                }
            }
        } catch (java.io.IOException ioe) {
            throw new ServerException(1, "Zip", "IOException: " + ioe.getMessage());
        } catch (Exception e) {
            throw new ServerException(2, "Zip", "Exception: " + e.getMessage() + "path=" + absolutePath);
        }
    }

    /**
     * Create an archive from directory content.
     *
     * @param path Directory that is zipped recursively.
     * @param destFile Zip file
     * @throws ServerException
     */
    public static String zip(String path, String destFile) throws ServerException {
        return zip(path, destFile, false);
    }

    /**
     * Create an archive from directory content.
     *
     * @param path Directory that is zipped recursively.
     * @param destFile Zip file
     * @param includeRoot Include the parent root folder, instead of including the sub dir structure only.
     * @throws ServerException
     */
    private static String zip(String path, String destFile, boolean includeRoot) throws ServerException {
        LOGGER.debug("Zip.zip({}, {})", path, destFile);

        try {
            File root = new File(path);
            List<String> files = zipRecursive(destFile, root.getAbsolutePath(), includeRoot);
            // The code-99 exception thrown here is caught below and rethrown as code 4, with its
            // message inside the new one.
            if (files.isEmpty()) {
                throw new ServerException(99, "Zip", "Cannot create Zip - Directory is empty");
            }
            return destFile;
        } catch (net.lingala.zip4j.exception.ZipException ioe) {
            throw new ServerException(3, "Zip", "ZipException: " + ioe.getMessage());
        } catch (Exception e) {
            throw new ServerException(4, "Zip", "Exception: " + e.getMessage() + "path=" + path);
        }
    }

    /**
     * Zip a directory recursive.
     *
     * @param destFile Zip file
     * @param absolutePath Directory for archive.
     * @return A list of archived file names (as they would be contained in the archive).
     * @throws net.lingala.zip4j.exception.ZipException
     */
    private static List<String> zipRecursive(String destFile, String absolutePath, boolean includeRoot) throws net.lingala.zip4j.exception.ZipException {
        LOGGER.debug("Zip.zipRecursive({}, {})", destFile, absolutePath);
        ZipFile zipFile = new ZipFile(destFile);

        ZipParameters parameters = new ZipParameters();
        // normal deflate level, deflate method
        parameters.setCompressionLevel(5);
        parameters.setCompressionMethod(8);

        File sourceFile = new File(absolutePath);

        if (sourceFile.isDirectory()) {
            // Only relevant for directories; with false the archive holds the folder's contents,
            // with true the folder itself as top level entry.
            parameters.setIncludeRootFolder(includeRoot);
            zipFile.addFolder(absolutePath, parameters);
        } else {
            zipFile.addFile(sourceFile, parameters);
        }

        // this is a list of ALL contained files - even of contained in sub-directories.
        List<FileHeader> entries = zipFile.getFileHeaders();

        // return paths or names if in root dir
        List<String> result = new ArrayList<>();

        if (!entries.isEmpty()) {
            for (FileHeader entry : entries) {
                // Backslashes are normalized so the returned names use "/" whatever the archive
                // stored.
                String entryName = entry.getFileName().replace("\\", SEPARATOR);

                // strip leading separators
                while (entryName != null && entryName.length() > 0 && entryName.startsWith(SEPARATOR)) {
                    entryName = entryName.substring(1);
                }

                result.add(entryName);
            }
        }

        return result;
    }

    /**
     * Create an archive from directory content.
     * <p>
     * Creates an archive of the same name as the given directory but with .zip extension.
     *
     * @param path Directory that is zipped.
     * @return The created zip file.
     * @throws java.io.IOException
     * @throws ServerException
     */
    public static String zip(String path) throws java.io.IOException, ServerException {
        LOGGER.debug("Zip.zip({})", path);

        File root = new File(path);
        // The archive sits next to the directory: "/data/proj" becomes "/data/proj.zip".
        String destFile = new File(root.getAbsolutePath()).getAbsolutePath() + ".zip";
        return zip(path, destFile, false);
    }

    /**
     * Create an archive from directory content. The directory itself appears as top level dir in the archive.
     * <p>
     * Creates an archive of the same name as the given directory but with .zip extension.
     *
     * @param path Directory that is zipped.
     * @return The created zip file.
     * @throws java.io.IOException
     * @throws com.velmedex.server.exception.ServerException
     */
    public static String zipWithToplevelDir(String path) throws java.io.IOException, ServerException {
        LOGGER.debug("Zip.zipWithToplevelDir({})", path);
        File root = new File(path);
        String destFile = new File(root.getAbsolutePath()).getAbsolutePath() + ".zip";
        return zip(path, destFile, true);
    }

    /**
     * Create an archive from the content of the directory containing the given file.
     *
     * @param path File path, relative to the base path; the archive gets its name with .zip extension
     * @param tempDir "1" to create a .tmp file instead of a .zip file
     * @param absolutePathPrefix Base path
     * @return The names of the archived files.
     * @throws ServerException
     */
    public static List<String> zip(String path, String tempDir, String absolutePathPrefix) throws ServerException {
        LOGGER.debug("Zip.zip({}, {}, {})", path, tempDir, absolutePathPrefix);

        try {
            path = absolutePathPrefix + path;
            path = path.replace("\\", SEPARATOR);

            String target = "";

            // The extension is cut at the last dot. Example: prefix "/srv/", path
            // "docs/report.txt" gives "/srv/docs/report.zip", or "/srv/docs/report.tmp" when
            // tempDir is "1".
            if (path.lastIndexOf('.') != -1) {
                target = path.substring(0, path.lastIndexOf('.')) + ".zip";

                if (tempDir.trim().equals("1")) {
                    target = path.substring(0, path.lastIndexOf('.')) + ".tmp";
                }
            } else {
                target = path + ".zip";

                if (tempDir.trim().equals("1")) {
                    target = path + ".tmp";
                }
            }

            target = target.replace("\\", SEPARATOR);
            // Everything up to and including the last "/" of the target, e.g. "/srv/docs/", so the
            // whole folder holding the file is archived.
            String divPath = target.substring(0, target.lastIndexOf(SEPARATOR) + 1);

            /* result */
            List<String> files = zipRecursive(target, divPath, false);

            // As in the two-argument zip, this code-99 exception is caught below and rethrown as
            // code 4.
            if (files.isEmpty()) {
                throw new ServerException(99, "Zip", "Cannot create Zip - Directory is empty");
            }

            return files;
        } catch (net.lingala.zip4j.exception.ZipException ioe) {
            throw new ServerException(3, "Zip", "IOException: " + ioe.getMessage());
        } catch (Exception e) {
            throw new ServerException(4, "Zip", "Exception: " + e.getMessage() + "path=" + path);
        }
    }
}
