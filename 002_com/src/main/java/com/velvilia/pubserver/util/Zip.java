/*
 * Thin file helpers around zipping: zipFolder delegates to the server utils Zip class, and the
 * other methods load an existing archive as bytes or as a DataHandler, rejecting any path that is
 * not a regular file.
 */
package com.velvilia.pubserver.util;

import com.velvilia.pubserver.exception.FileIOException;
import com.velvilia.pubserver.exception.PubServerException;
import com.velmedex.server.utils.CASUtils;

import java.io.File;
import java.io.IOException;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;

public class Zip {


    public static String zipFolder(String in, String destinationFileName) throws PubServerException
    {
        return com.velmedex.server.utils.Zip.zip(in, destinationFileName);
    }

    public static String zipFolder(String in) throws PubServerException
    {
        // Puts the archive beside the folder after making the path absolute: input data with
        // working directory /srv gives /srv/data.zip.
        String destinationFileName = new File(in).getAbsolutePath() + ".zip";
        return com.velmedex.server.utils.Zip.zip(in, destinationFileName);
    }

    public static byte[] getBytes(String zipFileName) throws PubServerException {
        File zipFile = new File(zipFileName);
        // A missing path and a directory both fail this check and raise FileIOException instead of
        // reaching CASUtils.
        if (zipFile.exists() && zipFile.isFile()) {
            return CASUtils.getBytes(new File(zipFileName));
        }
        else {
            throw new FileIOException(Zip.class, "File '" + zipFileName + "' does not exist or is not a regular file.");
        }
    }
    
    public static DataHandler getDataHandler(String zipFileName) throws PubServerException {
        File zipFile = new File(zipFileName);
        if (zipFile.exists() && zipFile.isFile()) {
            try {
                // An IOException from the conversion is rethrown as a FileIOException that carries
                // the file name and the cause.
                return FileDataHandler.toFileDataHandler(new DataHandler(new FileDataSource(zipFile)));
            } catch (IOException e) {
                 throw new FileIOException(Zip.class, "Error when reading from '" + zipFileName + "'.", e);
            }
        }
        else {
            throw new FileIOException(Zip.class, "File '" + zipFileName + "' does not exist or is not a regular file.");
        }
    }
    
    public static byte[] getBytes(DataHandler zipData) throws PubServerException {
        return CASUtils.getBytes(zipData);
    }
    
}
