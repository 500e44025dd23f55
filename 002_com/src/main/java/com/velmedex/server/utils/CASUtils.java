/*
 * Provides static helpers for the server: pooled byte buffers, MD5 digests and CRC32 engines,
 * conversion between a 14-digit yyyyMMddHHmmss form and readable dates, XML, HTML and tagged-text
 * escaping, file and directory I/O, and small string and property helpers. The three pools follow
 * one pattern. A get method scans a synchronized list for a handle whose lock it can take, or else
 * creates, locks and appends a new one. The caller must call release() afterwards, as
 * calculateCRC32Checksum, calculateMD5 and saveBytes(File, InputStream) do in finally blocks. The
 * saveBytes writers call chmod666 after writing, and chmod666 and chmod777 only start a shell when
 * getOSPlatform returns the value Linux and macOS share.
 */
package com.velmedex.server.utils;

import com.velmedex.cas.server.Result;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.indesignserver.FileDataHandler;
import com.velmedex.server.exception.ServerException;

import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Formatter;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;
import java.util.zip.Checksum;

import javax.activation.DataHandler;
import javax.xml.bind.DatatypeConverter;
import javax.xml.transform.Source;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamSource;

import org.apache.shiro.authc.credential.DefaultPasswordService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.InputSource;

public final class CASUtils
{
	// ------------------------------------------------------------- Attributes

    private static final Logger LOGGER = LoggerFactory.getLogger(CASUtils.class);

	public static final String LIBRARY_ACTIVE_STATUS = "1020";
	public static final String LIBRARY_VALIDFOR_WHITEBOARD = "1001";
	public static final String LIBRARY_VALIDFOR_MIX = "1002";

	/**
	 * Size of each pooled buffer, 1024 * 1024 = 1,048,576 bytes; saveBytes(File, InputStream)
	 * reads its input in chunks of exactly this size.
	 */
	public static final int BUFFERSIZE = 1024 * 1024;

 	// --------------------------------------------------------- Public Methods

	/**
	 * PRIVATE CONSTRUCTOR (utility class)
	 */
	private CASUtils() {}

	/**
	 * Reusable 1 MiB byte array guarded by a lock flag that is only read and written inside
	 * synchronized(this), so two threads can never both obtain the same handle. The pool never
	 * removes handles, so it grows to the largest number of buffers held at the same time.
	 */
	static class BufferHandle
	{
		final byte[] bytes = new byte[BUFFERSIZE];
		boolean locked = false;

		public BufferHandle() {}
		/**
		 * Tests and sets the flag in one step: it returns true and marks the handle taken if it
		 * was free, or false if another caller holds it.
		 */
		public boolean obtainIfAvailable()
		{
	        synchronized(this)
	        {
	        	if(locked) return false; else locked = true; return true;
	        }
		}
		/**
		 * Must be called once for each successful obtain, normally in a finally block; a handle
		 * that is never released stays locked, and getBuffer then allocates a new 1 MiB array for
		 * later callers instead.
		 */
		public void release() { synchronized(this) { locked = false; } }
	}

	/**
	 * Every handle ever created by getBuffer; entries are only added, never removed.
	 */
	private static List<BufferHandle> buffers = Collections.synchronizedList(new ArrayList<BufferHandle>());

	/**
	 * Returns a handle that is already locked for the caller: a free pooled handle if there is
	 * one, otherwise a new one. The toArray snapshot lets the scan run while other threads append,
	 * and exceptions from the scan or the add are swallowed so the caller still gets a buffer.
	 */
	public static BufferHandle getBuffer()
	{
		try
		{
			if (!buffers.isEmpty())
				for (Object obj : buffers.toArray()) // clone ensures no change
				{
					BufferHandle buffer = (BufferHandle) obj;
					if (buffer.obtainIfAvailable()) return buffer;
				}
		}
		catch (Exception e) { /* ignore */ }

		// Locking before the add keeps a concurrent scanner from taking this new handle before it
		// is returned.
		BufferHandle result = new BufferHandle();
		result.obtainIfAvailable();
		try
		{
			buffers.add(result);
		}
		catch (Exception e) { /* ignore */ }
		return result;
	}

	/**
	 * Same lock protocol as BufferHandle, holding an MD5 MessageDigest that is null if
	 * getMessageDigest fails; calculateMD5 checks for that null.
	 */
	static class DigestHandle
	{
		boolean locked = false;
		MessageDigest messageDigest = null;

		public DigestHandle() { messageDigest = getMessageDigest(); }
		public boolean obtainIfAvailable()
		{
	        synchronized(this)
	        {
	        	if (locked) return false; else locked = true; return true;
	        }
		}
		public void release() { synchronized(this) { locked = false; } }
	}

	private static List<DigestHandle> digests = Collections.synchronizedList(new ArrayList<DigestHandle>());

	/**
	 * Same scan-then-create logic as getBuffer, for MD5 digests; the returned handle is locked and
	 * must be released.
	 */
	public static DigestHandle getDigest()
	{
		try
		{
			if (!digests.isEmpty())
				for (Object obj : digests.toArray()) // clone ensures no change
				{
					DigestHandle digest = (DigestHandle) obj;
					if (digest.obtainIfAvailable()) return digest;
				}
		}
		catch (Exception e) { /* ignore */ }

		DigestHandle result = new DigestHandle();
		result.obtainIfAvailable();
		try
		{
			digests.add(result);
		}
		catch (Exception e) { /* ignore */ }
		return result;
	}

	private static List<ChecksumHandle> checksums = Collections.synchronizedList(new ArrayList<ChecksumHandle>());

	/**
	 * Same lock protocol as BufferHandle, holding a CRC32 engine; callers reset it before use
	 * because it keeps the running value of its previous user.
	 */
	static class ChecksumHandle
	{
		boolean locked = false;
		Checksum checksumEngine = null;

		public ChecksumHandle() { checksumEngine = new CRC32(); }
		public boolean obtainIfAvailable()
		{
	        synchronized(this)
	        {
	        	if(locked) return false; else locked = true; return true;
	        }
		}
		public void release() { synchronized(this) { locked = false; } }
	}

	/**
	 * Same scan-then-create logic as getBuffer, for CRC32 engines.
	 */
	public static ChecksumHandle getChecksum()
	{
		try
		{
			if (!checksums.isEmpty())
				for (Object obj : checksums.toArray()) // clone ensures no change
				{
					ChecksumHandle handle = (ChecksumHandle) obj;
					if (handle.obtainIfAvailable()) return handle;
				}
		}
		catch (Exception e) { /* ignore */ }

		ChecksumHandle result = new ChecksumHandle();
		result.obtainIfAvailable();
		try
		{
			checksums.add(result);
		}
		catch (Exception e) { /* ignore */ }
		return result;
	}

	/**
	 * Utility to remove block and line comments from a string
	 */
	public static String removeComments(String str)
	{
		StringBuffer bufResult = new StringBuffer();

		if (!str.contains("//") && !str.contains("/*"))
			return str;

		// 1. remove /* */ comments
		while(str.contains("/*"))
		{
			int startIndex = str.indexOf("/*");
			if (startIndex != -1)
			{
				bufResult.append(str.substring(0, startIndex));

				str = str.substring(startIndex);
				if ((str.indexOf("*/") != -1) && (str.indexOf("*/") != (str.length() - 2)))
					str = str.substring(str.indexOf("*/") + 2);
				else
					str = "";
			}
		}
		bufResult.append(str);

		// 2. remove // comments
		str = bufResult.toString();
		bufResult = new StringBuffer();
		while(str.contains("//"))
		{
			// Text before "//" is kept and the comment up to the next newline is dropped, while
			// the newline itself stays to separate the next line. If no newline follows, or that
			// newline is the last character, the rest becomes empty. Example: "a//x\nb" yields
			// "a\nb", while "a//x\n" yields "a".
			int index = str.indexOf("//");
			if(index != -1)
			{
				bufResult.append(str.substring(0, index));

				str = str.substring(index);
				if ((str.indexOf("\n") != -1))
					str = str.substring(str.indexOf("\n"));
				if ((str.indexOf("\n") == -1) || (str.indexOf("\n") == (str.length() - 1)))
					str = "";
			}
		}
		bufResult.append(str);

		return bufResult.toString();
	}

	/**
	 * Creates "scaled" thumbnails out of images with different formats
	 */
	public static byte[] getScaledPreview ( String path, int width, int height)
	{
		// Hands the call to CASImageUtils unchanged.
		return CASImageUtils.getScaledPreview ( path, width, height);
	}

	/**
	 * gets a {@link MessageDigest}-instance.
	 *
	 * @return MessageDigest, maybe null
	 */
	private static final MessageDigest getMessageDigest()
	{
		try {
			// Every Java platform must provide MD5, so the null branch is reached only if that
			// requirement is broken; DigestHandle stores whatever comes back.
			return MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			return null; // never
		}
	}

	/**
	 * chmod 777
	 *
	 * @return chmodResult, 0 = means it was ok, -1 = means it was not on a *NIX
	 *         system, otherwise you have exception result or reslt of chmod
	 */
	public static final int chmod777(final File dir)
	{
		// The branch runs only when getOSPlatform returns "2", the value OS_LINUX and OS_MACOSX
		// share, so macOS takes it too; Windows and unknown systems get -1 and nothing runs.
		if (getOSPlatform().equals(OS_LINUX))
		{
			// the path is passed as a positional parameter so the shell never interprets it
			String[] cmd = { "/bin/sh", "-c", "chmod -R 777 \"$1\"", "sh", dir.getAbsolutePath() };
			try {
				// waitFor blocks until chmod exits, so the recursive permission change is finished
				// when the method returns. The result is 0 on success, chmod's own nonzero exit
				// code, -2 if the wait is interrupted, -3 if the process can't be started, or -4
				// for any other exception.
				Process process = Runtime.getRuntime().exec(cmd);
				try {
					process.waitFor();
					int res = process.exitValue();
					if (res != 0)
						LOGGER.error("CHMOD777 -> /bin/sh -c chmod -R 777 '" + dir.getAbsolutePath() + "' -> exit: " + res);
					return res;
				} catch (InterruptedException e) {
					LOGGER.error("CHMOD777 -> /bin/sh -c chmod -R 777 '" + dir.getAbsolutePath() + "' -> exit: " + e.getLocalizedMessage());
					e.printStackTrace();
					return -2;
				}
			} catch (IOException e) {
				LOGGER.error("CHMOD777 -> /bin/sh -c chmod -R 777 '" + dir.getAbsolutePath() + "' -> exit: " + e.getLocalizedMessage());
				e.printStackTrace();
				return -3;
			} catch (Exception e) {
				LOGGER.error("CHMOD777 -> /bin/sh -c chmod -R 777 '" + dir.getAbsolutePath() + "' -> exit: " + e.getLocalizedMessage());
				e.printStackTrace();
				return -4;
			}
		} else
			return -1;
	}

	/**
	 * changes privileges for files to "a+rw" (on UNIX systems)
	 * @param aFile the file for which you would like to change the privileges
	 * @return chmodResult 0->ok; -1->not on a *NIX system; otherwise an exception
	 */
	public static final int chmod666(File aFile)
	{
		// Uses the same platform check and result codes as chmod777 (0, chmod's exit code, -2, -3,
		// -4, or -1 on other systems). It adds read and write for all users to a single path and
		// does not recurse.
		if (getOSPlatform().equals(OS_LINUX))
		{
			// the path is passed as a positional parameter so the shell never interprets it
			String [] cmd ={"/bin/sh", "-c", "chmod a+rw \"$1\"", "sh", aFile.getAbsolutePath()};
			try
			{
				Process process = Runtime.getRuntime().exec(cmd);
				try
				{
					process.waitFor();
					int res = process.exitValue();
					if (res != 0) LOGGER.error("CHMOD666 -> /bin/sh -c chmod a+rw '" + aFile.getAbsolutePath() + "' -> exit: " + res);
					return res;
				}
				catch (InterruptedException e)
				{
					LOGGER.error("CHMOD666 -> /bin/sh -c chmod a+rw '" + aFile.getAbsolutePath() + "' -> exit: " + e.getLocalizedMessage());
					e.printStackTrace();
					return -2;
				}
			}
			catch (IOException e)
			{
				LOGGER.error("CHMOD666 -> /bin/sh -c chmod a+rw '" + aFile.getAbsolutePath() + "' -> exit: " + e.getLocalizedMessage());
				e.printStackTrace();
				return -3;
			}
			catch (Exception e)
			{
				LOGGER.error("CHMOD666 -> /bin/sh -c chmod a+rw '" + aFile.getAbsolutePath() + "' -> exit: " + e.getLocalizedMessage());
				e.printStackTrace();
				return -4;
			}
		}
		else
		{
			return -1;
		}
	}

	/**
	 * Integer.parseInt throws NumberFormatException for null, empty, non-numeric and out-of-range
	 * input, so each of these returns defval. For example, parseInt("12a", 5) and
	 * parseInt("2147483648", 5) both give 5.
	 */
	public static int parseInt(final String str, int defval)
	{
		try
		{
			return Integer.parseInt(str);
		}
		catch(NumberFormatException e)
		{
			return defval;
		}
	}

	public static String getBase64Decoded(final String base64encoded, final boolean decode)
	{
		// With decode false the input is returned untouched, null included; only the decoding path
		// maps null to "". Decoded bytes are turned into a String with the platform default
		// charset.
		if (!decode) return base64encoded;
		if (base64encoded != null)
		{
			return new String(DatatypeConverter.parseBase64Binary(base64encoded));
		}
		else
		{
			return "";
		}
	}

	public static String getBase64Encoded(final String s)
	{
		// Uses the platform default charset. A null string throws NullPointerException here, while
		// the byte[] overload maps null to "".
		return getBase64Encoded(s.getBytes());
	}

	public static String getBase64Encoded(final byte[] b)
	{
		if (b != null)
		{
			return DatatypeConverter.printBase64Binary(b);
		}
		else
		{
			return "";
		}
	}

	/**
	 * Checksum calculation (CRC32).
	 */
	public static final long calculateCRC32Checksum(final byte[] content)
	{
		// -1 is returned when update throws, for example when content is null and its length can't
		// be read. getValue keeps only the low 32 bits, so a real CRC32 is never negative and
		// can't be confused with -1.
		long checksum = -1;
		ChecksumHandle handle = getChecksum();

		try
		{
			// The pooled engine still holds the previous caller's value, so it is reset first; the
			// release in finally returns it to the pool on every path through the try.
			handle.checksumEngine.reset();
			handle.checksumEngine.update(content, 0, content.length);
			checksum = handle.checksumEngine.getValue();
		}
		catch ( Exception e )
		{
			return checksum;
		}
		finally
		{
			handle.release();
		}
		return checksum;
	}

	/**
	 * Creating of MD5 hash.
	 *
	 * @param content
	 *            byte[]
	 * @return MD5 hash with 32 chars
	 */
	public static final String calculateMD5(final byte[] content)
	{
		// Returns "" when no MD5 digest is available or hashing throws; otherwise 32 lowercase hex
		// characters, two per digest byte. "%02x" prints a negative Byte in its unsigned form, so
		// byte -1 becomes "ff".
		String res = "";
		DigestHandle handle = getDigest();
		Formatter formatter = new Formatter();
		if (handle.messageDigest != null)
		{
			try
			{
				// reset discards any state left in this pooled digest by its last user before the
				// new content is hashed.
				handle.messageDigest.reset();
				handle.messageDigest.update(content);
				byte[] digest = handle.messageDigest.digest();
				for (byte digestByte : digest)
				{
					formatter.format("%02x", digestByte);
				}
				res = formatter.toString();
			}
			catch ( Exception e )
			{
				res = "";
			}
			finally
			{
				handle.release();
				formatter.close();
			}
		}
		return res;
	}

	/**
	 * Hashes a user password for storing: salted (random salt per call) and iterated SHA-256 in
	 * the crypt form $shiro1$SHA-256$&lt;iterations&gt;$&lt;salt&gt;$&lt;hash&gt;, which the login
	 * (SessionManager) checks.
	 *
	 * @param password
	 *            the password in plain text
	 * @return the salted hash, not to be turned back into the password
	 */
	public static final String hashPassword(final String password)
	{
		// Each call uses a new DefaultPasswordService and a fresh random salt, so hashing the same
		// password twice gives different strings that can't be compared by string equality.
		return new DefaultPasswordService().encryptPassword(password);
	}

	/**
	 * Utility to serialize objects
	 *
	 * @param object
	 *            object
	 * @param filename
	 *            output filename
	 * @return boolean result
	 */
	public static final boolean serialize(final Object object, final String filename)
	{
		try
		{
			// An existing file is deleted first. The result of delete is ignored, and the
			// following FileOutputStream creates or truncates the file in either case.
			File serialized = new File(filename);

			if (serialized.exists())
				serialized.delete();

			FileOutputStream fos = new FileOutputStream(filename);
			try
			{
				// Closing the ObjectOutputStream flushes the serialized data and closes fos, which
				// the finally closes again. If writeObject throws, for example
				// NotSerializableException (an IOException), the error is logged and false is
				// returned, possibly leaving a partial file.
				ObjectOutput out = new ObjectOutputStream(fos);

				out.writeObject(object);
				out.close();
				out = null;
			}
			finally
			{
				fos.close();
			}

			return true;
		}
		catch (IOException e)
		{
			LOGGER.error("CANNOT SERIALIZE " + filename, e);
			return false;
		}
	}

	/**
	 * Utility to deserialize objects
	 *
	 * @param filename
	 *            input filename
	 * @return object, or null on error
	 */
	public static final Object deserialize(final String filename)
	{
		try
		{
			// Any IOException, a missing file included, yields null without logging; only
			// ClassNotFoundException is logged. Setting fis to null after the explicit close keeps
			// the finally block from closing it again, while on an exception fis is still set and
			// the finally closes it.
			File file = new File(filename);
			FileInputStream fis = new FileInputStream(file);
			try
			{
				ObjectInputStream in = new ObjectInputStream(fis);
				Object obj = in.readObject();

				in.close();
				in = null;
				fis.close();
				fis = null;

				return obj;
			}
			finally
			{
				if (fis != null) fis.close();
			}
		}
		catch(ClassNotFoundException e)
		{
			LOGGER.error("CANNOT DESERIALIZE[ClassNotFoundException] " + filename, e);
			return null;
		}
		catch(IOException e)
		{
			return null;
		}
	}

	/**
	 * Last value handed out by getNextID. It starts at 0, so the first ID is 1, and it is not
	 * persisted, so the sequence restarts with each JVM.
	 */
	public static long id = 0;

	/**
	 * returns an absolutely unique internal ID.
	 *
	 * @return internal unique ID
	 */
	public static synchronized long getNextID()
	{
		// When id reaches Long.MAX_VALUE - 1 it goes back to 0 before the increment, so IDs run
		// from 1 to Long.MAX_VALUE - 1 and start again after that. Class-level synchronization
		// keeps concurrent callers from getting the same value.
		if (id == Long.MAX_VALUE - 1) id = 0;
		id++;
		return id;
	}

	/**
	 * utility to get a unique connection.
	 *
	 * @param sessionInfo
	 *            {@link SessionInfo}
	 * @param result
	 *            {@link Result} object (will contain warnings, errors, logs...)
	 * @return connection {@link Connection}
	 */
	public static final Connection getConnection(SessionInfo sessionInfo, Result result)
	{
		// A null session yields null rather than an exception; otherwise the connection comes from
		// the session, with null as the second argument.
		if(sessionInfo == null)
			return null;

		return sessionInfo.getConn(result, null);
	}

	/**
	 * returns actual day of month "DD"
	 *
	 */
	public static final String getActualDay()
	{
		// Calendar days run from 1 to 31, and a single digit gets a leading zero, so 7 becomes
		// "07".
		String res = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + "";
		if(res.length() == 1) res = "0" + res;
		return res;
	}

	/**
	 * returns actual month "MM"
	 *
	 */
	public static final String getActualMonth()
	{
		// Calendar.MONTH is zero-based, hence the +1: January is 0 and becomes "01".
		String res = (Calendar.getInstance().get(Calendar.MONTH) + 1) + "";
		if(res.length() == 1) res = "0" + res;
		return res;
	}

	/**
	 * returns actual year "YYYY"
	 *
	 */
	public static final String getActualYear()
	{
		// The year is not padded and is printed as Calendar returns it, normally four digits.
		return Calendar.getInstance().get(Calendar.YEAR) + "";
	}

	/**
	 * utility to get an actual date as formatted date/time string.
	 *
	 * @param em
	 *            if false, the result is wrapped in "'"
	 * @return formated date string
	 */
	public static final String getFormattedActualDate(boolean em)
	{
		// formated output: yyyyMMddHHmmss
		Calendar cal = Calendar.getInstance();
		// Builds yyyyMMddHHmmss from one Calendar snapshot, so every part belongs to the same
		// instant. Each part below 10 gets a leading zero, for example hour 9 becomes "09" and
		// minute 5 becomes "05". With em false the 14 digits are wrapped in single quotes, giving
		// 16 characters.
		StringBuffer result = new StringBuffer();

		String year = cal.get(Calendar.YEAR) + "";
		String month = (cal.get(Calendar.MONTH) + 1) + "";
		String date = cal.get(Calendar.DATE) + "";
		String hour = cal.get(Calendar.HOUR_OF_DAY) + "";
		String minute = cal.get(Calendar.MINUTE) + "";
		String second = cal.get(Calendar.SECOND) + "";

		if (!em) result.append("'");

		result.append(year);
		if(month.length() == 1)
		{
			result.append("0");
			result.append(month);
		}
		else
			result.append(month);

		if(date.length() == 1)
		{
			result.append("0");
			result.append(date);
		}
		else
			result.append(date);

		if(hour.length() == 1)
		{
			result.append("0");
			result.append(hour);
		}
		else
			result.append(hour);

		if(minute.length() == 1)
		{
			result.append("0");
			result.append(minute);
		}
		else
			result.append(minute);

		if(second.length() == 1)
		{
			result.append("0");
			result.append(second);
		}
		else
			result.append(second);

		if (!em) result.append("'");
		return result.toString();
	}

	/**
	 * clears formated date string from "/.:, before uploading to database
	 *
	 * @param d
	 *            uncleared date string
	 * @return cleared date string
	 */
	public static final String getRAWDate(String d)
	{
		// Only removes the delimiters "/", ":", space, "," and "." and never reorders parts. A
		// 16-character input such as "yyyy/MM/dd HH:mm" first gets "00" appended as seconds, so it
		// ends up as 14 digits. Null stays null.
		if(d != null && d.length() == 16)
			d += "00";

		if (d != null)
		{
			d = d.replaceAll("/","");
			d = d.replaceAll(":","");
			d = d.replaceAll(" ","");
			d = d.replaceAll(",","");
			d = d.replaceAll("\\.","");
		}

		return d;
	}

	/**
	 * converts calndar instence to raw date format (parts without delimiters)
	 *
	 * @param cal java.util.Calendar instance
	 * @return cleared date string
	 */
	public static final String getRAWDate(Calendar cal)
	{
		// Same yyyyMMddHHmmss layout and zero padding as getFormattedActualDate, without quotes,
		// read in the calendar's own time zone. A null calendar throws NullPointerException.
		String result = "";

		String year = cal.get(Calendar.YEAR) + "";
		String month = (cal.get(Calendar.MONTH) + 1) + "";
		String date = cal.get(Calendar.DATE) + "";
		String hour = cal.get(Calendar.HOUR_OF_DAY) + "";
		String minute = cal.get(Calendar.MINUTE) + "";
		String second = cal.get(Calendar.SECOND) + "";

		result += year;
		if(month.length() == 1)
			result += "0" + month;
		else
			result += month;

		if(date.length() == 1)
			result += "0" + date;
		else
			result += date;

		if(hour.length() == 1)
			result += "0" + hour;
		else
			result += hour;

		if(minute.length() == 1)
			result += "0" + minute;
		else
			result += minute;

		if(second.length() == 1)
			result += "0" + second;
		else
			result += second;

		return result;
	}

	/**
	 * converts date instance to raw date format (parts without delimiters)
	 *
	 * @param dat java.util.Date instance
	 * @return cleared date string
	 */
	public static final String getRAWDate(Date dat)
	{
		// Copies the Date into a Calendar in the default time zone and formats it as
		// yyyyMMddHHmmss, like the Calendar overload; a null Date throws NullPointerException at
		// setTime.
		Calendar cal = Calendar.getInstance();
		cal.setTime(dat);

		String result = "";

		String year = cal.get(Calendar.YEAR) + "";
		String month = (cal.get(Calendar.MONTH) + 1) + "";
		String date = cal.get(Calendar.DATE) + "";
		String hour = cal.get(Calendar.HOUR_OF_DAY) + "";
		String minute = cal.get(Calendar.MINUTE) + "";
		String second = cal.get(Calendar.SECOND) + "";

		result += year;
		if(month.length()==1)
			result += "0" + month;
		else
			result += month;

		if(date.length()==1)
			result += "0" + date;
		else
			result += date;

		if(hour.length()==1)
			result += "0" + hour;
		else
			result += hour;

		if(minute.length()==1)
			result += "0" + minute;
		else
			result += minute;

		if(second.length()==1)
			result += "0" + second;
		else
			result += second;

		return result;
	}

	/**
	 * converts raw date format (parts without delimiters) to string with delimiters
	 * Original: yyyyMMddHHmmss
	 * Converted: dd.MM.yyyy HH:mm:ss
	 *
	 * @param raw RAW date
	 * @return Formatted date
	 */
	public static final String getFormattedDate(String raw)
	{
		// Expects 14 digits yyyyMMddHHmmss once single quotes are removed, so the quoted output of
		// getFormattedActualDate(false) is accepted. The pieces are rearranged to dd.MM.yyyy
		// HH:mm:ss, and any other length returns "".
		if (raw == null) return "";
		if (raw.equals(""))return "";

		String raw_data = raw.replaceAll("'", "");
		String buf = "";
		try
		{
			if(raw_data != null && !raw_data.equals("") && raw_data.length() == 14)
			{
				buf =  raw_data.substring(6,8)
					+ "." + raw_data.substring(4,6)
					+ "." + raw_data.substring(0,4)
					+ " " + raw_data.substring(8,10)
					+ ":" + raw_data.substring(10,12)
					+ ":" + raw_data.substring(12,14);
			}
		}
		catch ( Exception e )
		{
		}
		return buf;
	}

	public static final String getFormattedYMDDate(String raw, boolean shortTime)
	{
		// Same 14-digit input rule as getFormattedDate, but only the date part is written, as
		// yyyy.MM.dd followed by a trailing space; the time digits are dropped.
		if (raw == null) return "";
		if (raw.equals(""))return "";

		String raw_data = raw.replaceAll("'", "");
		StringBuffer buf = new StringBuffer();
		try
		{
			if(raw_data != null && !raw_data.equals("") && raw_data.length() == 14)
			{
				buf.append(raw_data.substring(0,4));
				buf.append(".");
				buf.append(raw_data.substring(4,6));
				buf.append(".");
				buf.append(raw_data.substring(6,8));
				buf.append(" ");
			}
		}
		catch ( Exception e )
		{
		}
		return buf.toString();
	}

	public static final String getFormattedYMDHMSDate(String raw, boolean shortTime)
	{
		// Uses "." between year, month and day.
		return getFormattedYMDHMSDate(raw, shortTime, ".");
	}

	public static final String getFormattedYMDHMSDate(String raw, boolean shortTime, String ymdSeparator)
	{
		// Produces yyyy<sep>MM<sep>dd HH:mm, plus ":ss" when shortTime is false; an input whose
		// length after quote removal isn't 14 gives "". Example: with "-" as separator and
		// shortTime true, the 14 digits become "yyyy-MM-dd HH:mm".
		if (raw == null) return "";
		if (raw.equals(""))return "";

		String raw_data = raw.replaceAll("'", "");
		StringBuffer buf = new StringBuffer();
		try
		{
			if(raw_data != null && !raw_data.equals("") && raw_data.length() == 14)
			{
				buf.append(raw_data.substring(0,4));
				buf.append(ymdSeparator);
				buf.append(raw_data.substring(4,6));
				buf.append(ymdSeparator);
				buf.append(raw_data.substring(6,8));
				buf.append(" ");
				buf.append(raw_data.substring(8,10));
				buf.append(":");
				buf.append(raw_data.substring(10,12));
				if (!shortTime)
				{
					buf.append(":");
					buf.append(raw_data.substring(12,14));
				}
			}
		}
		catch ( Exception e )
		{
		}
		return buf.toString();
	}

	public static final String convertStringDate2RawDate(String d)
	{
		// Same delimiter removal as getRAWDate(String), including the "00" appended to
		// 16-character input, but null becomes "" instead of staying null.
		if(d != null && d.length() == 16) d += "00";
		if (d != null)
		{
			d = d.replaceAll("/","");
			d = d.replaceAll(":","");
			d = d.replaceAll(" ","");
			d = d.replaceAll(",","");
			d = d.replaceAll("\\.","");
		}
		else
		{
			d = "";
		}

		return d;
	}

	/**
	 * Converts RAW date format to java.util.Date
	 *
	 * @param d RAW date
	 * @return java.util.Date
	 */
	public static final java.util.Date getDate(String d)
	{
		// The branch is chosen by length. 8 means yyyyMMdd at 00:00:00, 12 means yyyyMMddHHmm, and
		// 14 means yyyyMMddHHmmss. 16 reads yyyy?MM?dd?HH?mm with one-character delimiters at
		// fixed positions and seconds 0, and 19 adds ?ss. Any other length, or null, returns null.
		// The delimiter characters are never checked, so "yyyy-MM-dd HH:mm" and "yyyy/MM/dd HH:mm"
		// parse alike.
		Calendar cal = null;
		try
		{
			if(d != null && d.length() == 8)
			{
				String yyyy = d.substring(0,4);
				String MM = d.substring(4,6);
				String dd = d.substring(6,8);
				String hh = "00";
				String mm = "00";
				int iyyyy = Integer.parseInt(yyyy);
				int iMM = Integer.parseInt(MM);
				int idd = Integer.parseInt(dd);
				int ihh = Integer.parseInt(hh);
				int imm = Integer.parseInt(mm);

				cal = Calendar.getInstance();
				// Calendar is lenient by default, so out-of-range fields roll over instead of
				// failing; for example, month 13 becomes January of the following year.
				cal.set(iyyyy,iMM-1,idd,ihh,imm,0);
			}

			if(d != null && d.length() == 12)
			{
				String yyyy = d.substring(0,4);
				String MM = d.substring(4,6);
				String dd = d.substring(6,8);
				String hh = d.substring(8,10);
				String mm = d.substring(10,12);
				int iyyyy = Integer.parseInt(yyyy);
				int iMM = Integer.parseInt(MM);
				int idd = Integer.parseInt(dd);
				int ihh = Integer.parseInt(hh);
				int imm = Integer.parseInt(mm);

				cal = Calendar.getInstance();
				cal.set(iyyyy,iMM-1,idd,ihh,imm,0);
			}

			if(d != null && d.length() == 14)
			{
				String yyyy = d.substring(0,4);
				String MM = d.substring(4,6);
				String dd = d.substring(6,8);
				String hh = d.substring(8,10);
				String mm = d.substring(10,12);
				String ss = d.substring(12,14);
				int iyyyy = Integer.parseInt(yyyy);
				int iMM = Integer.parseInt(MM);
				int idd = Integer.parseInt(dd);
				int ihh = Integer.parseInt(hh);
				int imm = Integer.parseInt(mm);
				int iss = Integer.parseInt(ss);

				cal = Calendar.getInstance();
				cal.set(iyyyy,iMM-1,idd,ihh,imm,iss);
			}

			if(d != null && d.length() == 16)
			{
				String yyyy = d.substring(0,4);
				String MM = d.substring(5,7);
				String dd = d.substring(8,10);
				String hh = d.substring(11,13);
				String mm = d.substring(14,16);
				String ss = "00";
				int iyyyy = Integer.parseInt(yyyy);
				int iMM = Integer.parseInt(MM);
				int idd = Integer.parseInt(dd);
				int ihh = Integer.parseInt(hh);
				int imm = Integer.parseInt(mm);
				int iss = Integer.parseInt(ss);

				cal = Calendar.getInstance();
				cal.set(iyyyy,iMM-1,idd,ihh,imm,iss);
			}

			if(d != null && d.length() == 19)
			{
				String yyyy = d.substring(0,4);
				String MM = d.substring(5,7);
				String dd = d.substring(8,10);
				String hh = d.substring(11,13);
				String mm = d.substring(14,16);
				String ss = d.substring(17,19);
				int iyyyy = Integer.parseInt(yyyy);
				int iMM = Integer.parseInt(MM);
				int idd = Integer.parseInt(dd);
				int ihh = Integer.parseInt(hh);
				int imm = Integer.parseInt(mm);
				int iss = Integer.parseInt(ss);

				cal = Calendar.getInstance();
				cal.set(iyyyy,iMM-1,idd,ihh,imm,iss);
			}
		}
		catch ( Exception e )
		{
			// Every branch parses all its parts before it sets cal, so a non-numeric part leaves
			// cal null, and the method prints the error and returns null.
			System.err.println("Error durring converting Date -" + d);
			e.printStackTrace();
		}

		// Calendar.getInstance carries the current milliseconds, so they are cleared to make equal
		// inputs produce equal Dates.
		if (cal != null) cal.set(Calendar.MILLISECOND, 0);
		return cal != null ? cal.getTime() : null;
	}

	// encoding translation

	/**
	 * utility to char code
	 *
	 * @param c
	 *            char
	 * @return 16-bit integer
	 */
	private static final int getCharCode(final char c)
	{
		// A char widens to its UTF-16 code unit, 0 to 65535; a character outside the Basic
		// Multilingual Plane arrives as two surrogate units.
		return (int) c;
	}

	/**
	 * utility to reveal interesting codes of string
	 *
	 * @param input
	 *            string
	 * @return codes string
	 */
	public static final String string2codes(String input)
	{
		// Characters up to 0xFF are copied and anything higher is replaced by its decimal code
		// with no delimiter, so U+20AC becomes "8364" and the output can't be split back into
		// characters. A null input throws NullPointerException.
		String result = "";
		String src = input;

		for (int i = 0; i < src.length(); i++)
		{
			int code = getCharCode(src.charAt(i));
			// {maybe we can find / add some more special char to convert}
			// {maybe some special hchar from 1 to 31 (invalid XML chars)}
			if (code > 0xFF) result += code;
			else result += src.charAt(i);
		}

		return result;
	}

	/**
	 * utility to replace special chars to html chars
	 *
	 * @param input
	 *            string
	 * @return html string
	 */
	public static final String string2html(String input)
	{
		// Tab, line feed and carriage return become numeric references, the five XML special
		// characters become named entities, and each code unit from 160 up becomes a decimal
		// reference, so 233 becomes "&#233;". Other control characters below 32 and codes 127 to
		// 159 are copied unchanged. Null gives "".
		String result = "";
		if (input == null)
			return result;

		String src = input;

		for (int i = 0; i < src.length(); i++)
		{
			int code = getCharCode(src.charAt(i));
			String res = "";

			if (code == 9) res += "&#9;"; // TAB
			else if (code == 10) res += "&#xA;"; // NEW LINE
			else if (code == 13) res = res + "&#xD;"; // CARRIAGE RETURN
			else if (code == 34) res += "&quot;"; // QUOTATION MARK (")
			else if (code == 38) res += "&amp;"; // AMPERSAND (&)
			else if (code == 39) res += "&apos;"; // APOSTROPHE (')
			else if (code == 60) res += "&lt;"; // LESS THAN SIGN (<)
			else if (code == 62) res += "&gt;"; // GREATER THAN SIGN (>)
			else if (code >= 160) res += "&#" + code + ";";
			else res += src.charAt(i);

			result += res;
		}

		return result;
	}

	/**
	 * Both bounds are inclusive.
	 */
	private static boolean isInRange(int t, int lowerBound, int upperBound)
	{
		return t >= lowerBound && t <= upperBound;
	}

	/**
	 * Rejects the C0 controls except tab (9), line feed (10) and carriage return (13), as well as
	 * 127 to 132 and 134 to 159; code 133 is let through.
	 */
	private static boolean isLegalXml(int t)
	{
		return !isInRange(t, 0, 8)
				&& !isInRange(t, 11, 12)
				&& !isInRange(t, 14, 31)
				&& !isInRange(t, 127, 132)
				&& !isInRange(t, 134, 159);
	}

	/**
	 * utility to replace special chars to xml chars
	 *
	 * @param input
	 *            string
	 * @return xml string
	 */
	public static final String string2xml(final String input)
	{
		// Characters that isLegalXml rejects are dropped rather than escaped, so the output can be
		// shorter than the input. Unlike string2html, this method leaves quotes and apostrophes as
		// they are; string2attribute escapes them.
		StringBuilder result = new StringBuilder();

		if (input == null)
			return result.toString();

		// "&nbsp;" is turned into char 160 first, so it comes out as "&#160;" rather than as an
		// escaped "&amp;nbsp;".
		String src = input.replaceAll("&nbsp;", Character.toString((char) 160));

		char[] characters = src.toCharArray();
		for (int i = 0; i < characters.length; i++)
		{
			int code = characters[i];

			if (!isLegalXml(code)) continue;

			switch (code)
			{
				case 9: // TAB
				case 10: // NEW LINE
				case 13: // CARRIAGE RETURN
					// Tab, line feed and carriage return become "&#9;", "&#10;" and "&#13;". An
					// XML parser keeps characters given as references, whereas it may normalize
					// the literal characters in attribute values.
					result.append("&#" + code + ";");
					break;
				case 38: // AMPERSAND (&amp;)
					result.append("&amp;");
					break;
				case 60: // LESS THAN SIGN (&lt;)
					result.append("&lt;");
					break;
				case 62: // GREATER THAN SIGN (&gt;)
					result.append("&gt;");
					break;
				default:
					// Chars from 160 up become decimal references, for example U+00E9 becomes
					// "&#233;".
					if (code >= 160)
					{
						// A valid surrogate pair is merged into one code point and the ++i skips
						// its low half, so U+1F600 comes out as "&#128512;" rather than two
						// references. A lone surrogate is written as the value of its own code
						// unit.
						if (Character.isHighSurrogate(characters[i]) && i + 1 < characters.length
								&& Character.isLowSurrogate(characters[i + 1]))
							code = Character.toCodePoint(characters[i], characters[++i]);
						result.append("&#" + code + ";");
					}
					else
					{
						result.append(characters[i]);
					}
			}
		}

		return result.toString();
	}

	/**
	 * utility to escape a string for use as an xml attribute value
	 *
	 * @param input
	 *            string
	 * @return html string (xml)
	 */
	public static final String string2attribute(final String input)
	{
		StringBuilder result = new StringBuilder();

		// string2xml runs first. If quotes were replaced first, string2xml would escape the "&" of
		// "&quot;" again. Null input yields "".
		char[] characters = string2xml(input).toCharArray();
		for (int i = 0; i < characters.length; i++)
		{
			// Only the double quote and the apostrophe still need escaping after string2xml;
			// turning both into named entities makes the value usable inside either quote style.
			switch(characters[i])
			{

				case 34: // QUOTATION MARK (&quot;)
					result.append("&quot;");
					break;
				case 39: // APOSTROPHE (&apos;)
					result.append("&apos;");
					break;
				default:
					result.append(characters[i]);

			}
		}
		return result.toString();
	}

	/**
	 * utility to replace special chars to tagged code
	 *
	 * @param input
	 *            string
	 * @return tagged string
	 */
	public static final String string2tagged(final String input)
	{
		// Each UTF-16 code unit from 160 up becomes "<0x" plus at least four uppercase hex digits
		// plus ">", so 233 becomes "<0x00E9>". Lower codes are copied, "<" and ">" included.
		// "&nbsp;" is first turned into char 160, so it comes out as "<0x00A0>". Null gives "".
		StringBuffer result = new StringBuffer("");

		if (input == null)
			return result.toString();

		String src = input.replaceAll("&nbsp;", (char) 160 + "");

		for (int i = 0; i < src.length(); i++)
		{
			int code = getCharCode(src.charAt(i));
			if (code < 160) result.append(src.charAt(i));
			else result.append("<0x" + to4digitHex(code) + ">");
		}

		return result.toString();
	}

	/**
	 * utility to convert integer to 4digit hex
	 *
	 * @param d
	 *            integer
	 * @return 4 digit hex
	 */
	public static final String to4digitHex(final int d)
	{
		// Pads with leading zeros to four digits but never truncates: 10 gives "000A", 74565 gives
		// "12345", and a negative value gives eight digits from its two's-complement form.
		StringBuffer result = new StringBuffer(Integer.toHexString(d).toUpperCase());
		while(result.length() < 4)
			result.insert(0, "0");
		return result.toString();
	}

	// misc

	/**
	 * returns string value an replases empty string val. with a new one
	 *
	 * @param s
	 *            first val.
	 * @param v
	 *            val. if first string empty
	 * @return checked string
	 */
	public static final String ifnull(final Object s, final String v)
	{
		// Null and the empty string are treated alike. Any other object, a blank string such as "
		// " included, is returned through toString. Only a String can equal "", so other object
		// types always take the toString branch.
		if(s == null || (s != null && s.equals("")))
			return v;
		else
			return s.toString();
	}

	/**
	 * returns object value an replases empty object val. with a new one
	 *
	 * @param s
	 *            first val.
	 * @param v
	 *            val. if first string empty
	 * @return checked object
	 */
	public static final Object ifnullObj(final Object s, final Object v)
	{
		// Only null is replaced; unlike ifnull, an empty string is kept.
		if(s == null)
			return v;
		else
			return s;
	}

	/**
	 * returns string (v) if s is empty (null),
	 * else returns string (v2)
	 *
	 * @param s
	 *            first val.
	 * @param v
	 *            val. if first string empty
	 * @param v2
	 *            val. if first string not empty
	 * @return checked string
	 */
	public static final String ifnull2(final Object s, final String v, final String v2)
	{
		// Uses the same emptiness test as ifnull but picks between two fixed values and never
		// returns s itself.
		if(s == null || (s != null && s.equals("")))
			return v;
		else
			return v2;
	}

	/**
	 * clean text from \n \r \t and replaces < > with ( )
	 *
	 * @param s
	 * @return new string without \n \r \t
	 */
	public static final String cleantext(final String s)
	{
		String res = s;
		if(s == null) return "";

		// Each pattern goes through replaceAll with a limit of 500 loops, which stops after one
		// extra pass because the replacement never reintroduces the pattern. Each CR, LF and tab
		// becomes one space, so "a\r\nb" becomes "a  b" with two spaces.
		res = replaceAll(res, "\\r", " ", 500);
		res = replaceAll(res, "\\n", " ", 500);
		res = replaceAll(res, "\\t", " ", 500);
		res = replaceAll(res, "<", "(", 500);
		res = replaceAll(res, ">", ")", 500);

		return res;
	}

	public static final String cleantext4cscript(final String s)
	{
		String res = s;
		if(s == null) return "";

		// CR, LF and tab become the two-character sequences \r, \n and \t, and double quotes
		// become \", so the text can sit inside a double-quoted script string literal. The quote
		// is converted in two steps through an intermediate marker string, and any copy of that
		// marker already in the input also ends up as \".
		res = s.replaceAll("\\r", "\\\\r");
		res = res.replaceAll("\\n", "\\\\n");
		res = res.replaceAll("\\t", "\\\\t");
		res = res.replaceAll("\"", "1\u00a7<q>\u00b5#");
		res = res.replaceAll("1\u00a7<q>\u00b5#", "\\\\\"");

		return res;
	}

	public static File getUploadDir()
	{
		// Tries three locations in order and returns the first that is a directory:
		// /upload_glassfish, a path six levels above the working directory, then userdata/upload
		// under java.io.tmpdir, or under ".." if that property is unset. Only the last one is
		// created when missing, with mkdir, which creates a single level, and it is opened to all
		// users on systems other than Windows. The returned File may still not exist if creation
		// failed.
		File result;
		result = new File("/upload_glassfish");
		if (!result.isDirectory())
		{
			result = new File("../../../../../../userdata/upload");
			if (!result.isDirectory())
			{
				result = new File(System.getProperty("java.io.tmpdir",".."), "userdata/upload");
				if (!result.exists())
				{
					result.mkdir();
					if(!getOSPlatform().equals(OS_WINDOWS))
						chmod777(result);
				}
			}
		}
		return result;
	}

	/**
	 * saves String (incl. XML) to a file in the upload directory
	 *
	 * @param fileName
	 * @param str
	 */
	public static final boolean saveExport2File(String fileName, String str)
	{
		// The string is encoded with the platform default charset, and the result is saveBytes'
		// success flag; a null str throws NullPointerException.
		File file = new File(getUploadDir().getPath() + "/" + fileName);

		return saveBytes(file, str.getBytes());
	}

	public static final boolean saveBytes(File aFile, byte[] str)
	{
		try
		{
			// try-with-resources closes the stream even when write throws, and an existing file is
			// truncated. chmod666 runs only after a successful write, because both catch blocks
			// return before it.
			try (FileOutputStream out = new FileOutputStream(aFile))
			{
				out.write(str);
			}
		}
		catch(java.io.IOException e)
		{
			LOGGER.error("IOException while saveBytes %s" + aFile.getAbsoluteFile());
			return false;
		}
		catch(Exception e1)
		{
			LOGGER.error("Exception while saveBytes " + aFile.getAbsoluteFile());
			return false;
		}

		CASUtils.chmod666(aFile);
		return true;
	}

	public static boolean saveBytes(File aFile, Source xml)
	{
		// A reader-backed Source has no byte stream, so its characters are written instead.
		InputSource src = SAXSource.sourceToInputSource(xml);
		if (src.getByteStream() == null && src.getCharacterStream() != null)
			return saveBytes(aFile, readCharacters(src.getCharacterStream()).getBytes());
		// Byte-stream sources are handed to the InputStream overload, which also closes that
		// stream.
		return saveBytes(aFile, src.getByteStream());
	}

	public static final boolean saveBytes(File aFile, DataHandler source)
	{
		try
		{
			// A null handler or a null stream returns false without creating the file; the
			// InputStream overload takes over the stream and closes it.
			if (source == null) return false;
			InputStream is = source.getInputStream();
			if (is == null) return false;
			return CASUtils.saveBytes(aFile, is);
		}
		catch(IOException e)
		{
			LOGGER.error("Exception while getting InputStream for '" + source + "' (in order to write to '"  + aFile.getAbsolutePath() +"'), stacktrace follows...");
			e.printStackTrace();
			return false;
		}
	}

	public static final boolean saveBytesFDH(File aFile, FileDataHandler source)
	{
		try
		{
			// Same flow as the DataHandler overload, for a FileDataHandler.
			if (source == null) return false;
			InputStream is = source.getInputStream();
			if (is == null) return false;
			return CASUtils.saveBytes(aFile, is);
		}
		catch(IOException e)
		{
			LOGGER.error("Exception while getting InputStream for '" + source + "' (in order to write to '"  + aFile.getAbsolutePath() +"'), stacktrace follows...");
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * This method owns the input stream and closes it on every path. The buffer is released and
	 * chmod666 runs on every path, including failures.
	 * A close failure in finally returns false and overrides the result.
	 */
	public static final boolean saveBytes(File aFile, InputStream is)
	{
		BufferHandle buffer = null;
		FileOutputStream out = null;
		try
		{
			out = new FileOutputStream(aFile);
			buffer = getBuffer();
			int nRead = 0;
			// read may return fewer bytes than the buffer holds, and the pooled array still
			// contains data from earlier users, so each round writes only the first nRead bytes.
			while ((nRead = is.read(buffer.bytes, 0, buffer.bytes.length)) != -1)
			{
				out.write(buffer.bytes, 0, nRead);
			}
		}
		catch(IOException e)
		{
			LOGGER.error("Exception while reading data from '" + is + "' (in order to write to '"  + aFile.getAbsolutePath() +"'), stacktrace follows...");
			e.printStackTrace();
			return false;
		}
		finally
		{
			if (buffer != null) buffer.release();
			// The input stream is closed first, then the file is flushed and closed. A failed
			// close of the input is only logged, but a failed close of the output returns false
			// from inside finally, which replaces any exception thrown from the try block.
			if (is != null)
				try
				{
					is.close();
				}
				catch(IOException e)
				{
					LOGGER.error("Exception while closing InputStream '" + is +"', stacktrace follows...");
					e.printStackTrace();
				}
			if (out != null)
			{
				try
				{
					out.flush();
					out.close();
				}
				catch(IOException e)
				{
					LOGGER.error("Exception while closing FileOutputStream '" + aFile.getAbsolutePath() +"', stacktrace follows...");
					e.printStackTrace();
					return false;
				}
			}
			out = null;
			is = null;

			CASUtils.chmod666(aFile);
		}
		return true;
	}

	public static File getMasterDocDir()
	{
		// Tries d:/upload_glassfish, c:/upload_glassfish and then /upload_glassfish, and returns
		// the first that exists or can be created with mkdir; only the last candidate gets
		// chmod777. If none exists or can be created, the last candidate is returned anyway, so
		// the result may not exist.
		File result = null;

		// d:/ first ?
		result = new File("d:/upload_glassfish");
		if (result.exists())
			return result;
		if (result.mkdir()) return result;

		result = new File("c:/upload_glassfish");
		if (result.exists())
			return result;
		if (result.mkdir())
			return result;

		result = new File("/upload_glassfish");
		if (result.exists())
			return result;
		if (result.mkdir()) { chmod777(result); return result; }

		return result;
	}


	/**
	 * Applies {@link String#replaceAll(String, String)} repeatedly until the
	 * result no longer changes or the maximum number of loops is reached.
	 *
	 * @param str
	 *            The input string which should be processed.
	 * @param regex
	 *            The regular expression that should be replaced.
	 * @param replacement
	 *            The string that will be inserted.
	 * @param maxreplaces
	 *            A maximum number of replace loops.
	 * @return The resulting string after all replacement loops have finished.
	 */
	public static String replaceAll(String str, String regex, String replacement, int maxreplaces)
	{
		// The first replaceAll always runs, followed by up to maxreplaces more passes until a pass
		// changes nothing, so the pattern is applied at most maxreplaces + 1 times. Example:
		// replaceAll("aaaa", "aa", "a", 5) goes "aaaa" → "aa" → "a", then a pass leaves "a"
		// unchanged and the loop stops.
		String result = str.replaceAll(regex, replacement);
		for (int i = 0; i < maxreplaces; i++)
		{
			String next = result.replaceAll(regex, replacement);
			if (next.equals(result)) break;
			result = next;
		}
		return result;
	}


	public static String cleanXMLString(String str)
	{
		// Null gives "". trim removes leading and trailing characters up to U+0020, tab, LF and CR
		// included, so the result begins and ends with a character above U+0020 or is empty.
		String result = "";
		if (str != null) {
			result = str.trim();

			int i = 0;
			while ((result.startsWith("\t") || result.startsWith("\n") || result.startsWith("\r"))
					&& result.length() > 0) {
				result = result.substring(1);
				if (++i > 1000)
					break;
			}

			i = 0;
			while ((result.endsWith("\t") || result.endsWith("\n") || result.endsWith("\r"))
					&& result.length() > 0) {
				result = result.substring(0, result.length() - 1);
				if (++i > 1000)
					break;
			}
			return result;
		} else {
			return result;
		}
	}

	public static final void logMemorySize()
	{
		// All three values are divided by 1024 to report kB, and the line is logged at warn level.
		long freeMemory = Runtime.getRuntime().freeMemory() / 1024;
		long totalMemory = Runtime.getRuntime().totalMemory() / 1024;
		long maxMemory = Runtime.getRuntime().maxMemory() / 1024;

		LOGGER.warn("MEMORY FREE=" + freeMemory + "kB, TOTAL=" + totalMemory + "kB, MAX=" + maxMemory + "kB");
	}

	public static final String path2string(String path)
	{
		String result = "";

		if (path != null)
		{
			// Turns a path into something usable as a single file name: forward and back slashes
			// become "_" and colons are dropped. Example: "C:\dir/file" becomes "C_dir_file". Null
			// gives "".
			result = replaceAll(path, "/", "_", 255);
			result = replaceAll(result, "\\\\", "_", 255);
			result = replaceAll(result, ":", "", 255);
		}

		return result;
	}

	public static byte[] getBytes(final File file)
	{
		// Sizes the array from file.length() once and reads until the array is full or the stream
		// ends. If opening fails the result is null. If reading fails midway, or the file is
		// shorter than its reported length, the array is returned with its tail left as zeros.
		byte[] bytes = null;
		InputStream is = null;
		try
		{
			is = new FileInputStream(file);

			// Create the byte array to hold the data
			bytes = new byte[(int) file.length()];

			// Read in the bytes
			int offset = 0;
			int numRead = 0;
			// read may return fewer bytes than requested, so the offset advances by each count
			// until the array is full, and -1 ends the loop early.
			while (offset < bytes.length
					&& (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0)
			{
				offset += numRead;
			}

			is.close();
		}
		catch(IOException e)
		{
			//do nothing
		}
		finally
		{
			if (is != null)
			{
				try
				{
					is.close();
				}
				catch(IOException e)
				{
					//do nothing
				}
				is = null;
			}
		}
		return bytes;
	}

	public static String getStringToken(final String key, final String delimiter, final int pos)
	{
		// StringTokenizer treats each character of delimiter as a separator and skips empty
		// tokens, so getStringToken("a,,b", ",", 1) returns "b" rather than "". A position outside
		// the token range, a negative one included, returns "".
		StringTokenizer st = new StringTokenizer(key, delimiter);
		String[] result = new String[st.countTokens()];

		int i = 0;
		while (st.hasMoreTokens())
		{
			result[i] = st.nextToken();
			i++;
		}

		try
		{
			return result[pos];
		}
		catch(Exception e)
		{
			// do nothinig, error ignored silently !
			return "";
		}
	}

	public static boolean deleteDirectory(final File file, final boolean deleteOnExit)
	{
		// Children are handled recursively before the entry itself is deleted or scheduled. The
		// children's flags are overwritten, so the result only reports this entry: the outcome of
		// its delete, or true when deleteOnExit is used. A null file gives false through the
		// caught NullPointerException.
		boolean result = false;
		try
		{
			if (file != null && file.listFiles() != null)
			{
				File[] childFiles = new File[file.listFiles().length];
				childFiles = file.listFiles();
				for (int index = 0; index < childFiles.length; index++)
					result = deleteDirectory(childFiles[index], deleteOnExit);
			}
			if(deleteOnExit)
			{
				file.deleteOnExit();
				result = true;
			}
			else
			{
				result = file.delete();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Lowercase hex digits indexed by nibble value 0 to 15.
	 */
	private final static byte[] HEX_CHAR_TABLE = {
			(byte) '0', (byte) '1', (byte) '2', (byte) '3',
			(byte) '4', (byte) '5', (byte) '6', (byte) '7',
			(byte) '8', (byte) '9', (byte) 'a', (byte) 'b',
			(byte) 'c', (byte) 'd', (byte) 'e', (byte) 'f'
	};

	/**
	 * Converts the contents of a byte array to a String containing the
	 * equivalent hexadecimal digits.
	 */
	public static final String getHexString(byte[] raw) throws UnsupportedEncodingException
	{
		// Each byte yields two characters, high nibble first; masking with 0xFF turns a negative
		// byte such as -85 into 171, which gives "ab". A null array throws NullPointerException.
		byte[] hex = new byte[2 * raw.length];
		int index = 0;

		for (byte b : raw)
		{
			int v = b & 0xFF;
			hex[index++] = HEX_CHAR_TABLE[v >>> 4];
			hex[index++] = HEX_CHAR_TABLE[v & 0xF];
		}
		return new String(hex, "ASCII");
	}

	/**
	 * OS_MACOSX and OS_LINUX share the value "2", so an equals check against either one matches
	 * both.
	 */
	public static final String OS_MACOSX = "2";
	public static final String OS_LINUX = "2";
	public static final String OS_WINDOWS = "1";
	public static final String OS_UNKNOWN = "-1";

	public static final String getOSPlatform()
	{
		// Looks for "windows", then "mac", then "linux" in the lowercased os.name, and any other
		// system stays OS_UNKNOWN. A missing os.name makes toLowerCase throw NullPointerException,
		// which is logged and yields OS_UNKNOWN.
		String result = OS_UNKNOWN;
		try
		{
			String name = System.getProperty("os.name");
			if(name.toLowerCase().contains("windows"))
				result = OS_WINDOWS;
			else if(name.toLowerCase().contains("mac"))
				result = OS_MACOSX;
			else if(name.toLowerCase().contains("linux"))
				result = OS_LINUX;
		}
		catch(NullPointerException npe)
		{
			LOGGER.error("There is problem with identyfying Operating System");
		}
		return result;
	}

	private static final boolean createDir(String path)
	{
		// Returns true when the directory was created or already exists as a directory. If the
		// path exists as a regular file, mkdir fails and false is returned. chmod777 runs whenever
		// the result is true, so an existing directory is opened to all users again on each call.
		boolean result = false;
		File dir = new File(path);
		if(!dir.exists())
		{
			result = dir.mkdir();
		}
		else if(dir.exists() && dir.isFile())
		{
			result = dir.mkdir();
		}
		else
		{
			result = true;
		}
		if(result)
			CASUtils.chmod777(dir);
		return result;
	}

	public final static boolean recursiveCreateDirectories(String fullPath)
	{
		// Backslashes become slashes, then each prefix of the path is created in turn. A leading
		// drive element ending in ":" is kept but not created, and an absolute path's empty first
		// element starts the prefix at "/". Example: "/a/b" creates "/a" and then "/a/b". The
		// result is the createDir flag of the last element only.
		boolean result = false;
		// first change all \\ to / character
		fullPath = fullPath.replace("\\", "/");
		String[] pathesElements = fullPath.split("/");
		String newPathes = "";
		for(int i=0; i<pathesElements.length; i++)
		{
			String pathEl = pathesElements[i];
			if(i == 0)
			{
				if(pathEl.endsWith(":"))
				{
					newPathes = pathEl;
				}
				else if(!pathEl.isEmpty())
				{
					newPathes = pathEl;
					result = createDir(newPathes);
				}
				newPathes += "/";
			}
			else
			{
				newPathes += pathEl;
				result = createDir(newPathes);
				newPathes += "/";
			}
		}
		return result;
	}

	public static String statsTimeFormat(long td)
	{
		// Splits a millisecond count into days, hours, minutes, seconds and milliseconds and
		// leaves out leading units that are zero. Example: 3723004 gives ms 4, s 3, m 2, h 1 and
		// no days, so "01:02:03.004". 500 gives ".500", and 90061001 gives "1d 01:01:01.001".
		long ms = td % 1000;
		td -= ms; td /= 1000;
		long s = td % 60;
		td -= s; td /= 60;
		long m = td % 60;
		td -= m; td /= 60;
		long h = td % 24;
		td -= h; td /= 24;
		return
			(td > 0 ? td + "d " : "") +
			(h > 0 || td > 0 ? pad(h, 2)+":" : "") +
			(m > 0 || h > 0 || td > 0 ? pad(m, 2)+":" : "") +
			(s > 0 || m > 0 || h > 0 || td > 0 ? pad(s, 2) : "") +
			"." + pad(ms, 3);
	}

	private static String pad(final long in, final int digits)
	{
		// Left-pads with zeros to the given width; a longer number is kept whole.
		String result = "" + in;
		while (result.length() < digits)
			result = "0"+result;
		return result;
	}

	private static String ips = null;

	public static String getIPs()
	{
		// Computed once and cached in a static field, so interface changes go unseen until
		// restart. Only interfaces whose names start with "eth" or "en" and that have at least one
		// address are listed, as name:[addr,addr] separated by spaces, and InetAddress.toString
		// puts "/" before each literal address. If none qualify or enumeration fails, the loopback
		// string is cached instead.
		if(ips == null)
		{
			StringBuffer result = new StringBuffer();
			try
			{
				Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
				while(interfaces.hasMoreElements())
				{
					NetworkInterface ni = interfaces.nextElement();
	                Enumeration<InetAddress> addresses = ni.getInetAddresses();
	                if (addresses.hasMoreElements())
	                {
	                	if(ni.getName().startsWith("eth") || ni.getName().startsWith("en"))
	                	{
		                	result.append(ni.getName());
		                	result.append(":[");
		    				while (addresses.hasMoreElements())
		    				{
		    					InetAddress ia = addresses.nextElement();
		    					result.append(ia);
		    					if (addresses.hasMoreElements())
		    						result.append(",");
		    				}
		                	result.append("] ");
	                	}
	                }
				}
			}
			catch(SocketException e)
			{
				e.printStackTrace();
			}

			if(result.toString().equals(""))
				ips = "127.0.0.1";
			else
				ips = result.toString().trim();
		}
		return ips;
	}


	public static final String convertTaggedText2Unicode(String tt)
	{
		String uni = "";
		int start = 0;
		int end = 0;
		String tagCode = "";
		String tagTT = "";
		int fromIndex = 0;

		if(tt != null)
		{
			while(tt.indexOf("(0x",fromIndex)>=0)
			{
				// Looks for eight-character tags: "(0x", four hex digits and ")". tagTT holds the
				// first seven characters and endTT the eighth, which must be ")". Every copy of
				// the tag is replaced at once by the character it encodes, so "(0x00E9)" becomes
				// "é". A tag with non-hex digits is printed as an error and left in place. The
				// search resumes one past start in either case.
				start = tt.indexOf("(0x",fromIndex);
				end = start + 8;
				if (end > tt.length()) break;
				tagTT = tt.substring(start,end-1);
				String endTT = tt.substring(end-1,end);
				if(endTT.endsWith(")"))
				{
					tagCode = tt.substring(start+3,end-1);
					try
					{
						char ch = (char)Integer.parseInt(tagCode, 16);
						Character letter = new Character(ch);
						// Both parentheses are escaped with a backslash, so the regular expression
						// matches the tag literally.
						tt = tt.replaceAll("\\" + tagTT + "\\)", letter.toString());
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					fromIndex = start + 1;
				}
				else
				{
					fromIndex = start + 1;
				}
			}
			uni = tt;
		}

		return uni;
	}

	public static final String convertXMLTaggedText2UnicodeXML(String tt)
	{
		String uni = "";
		int start = 0;
		int end = 0;
		String tagCode = "";
		String tagTT = "";
		int fromIndex = 0;

		if(tt != null)
		{
			// XML-escaped form of the tag: "&lt;0x" plus four hex digits plus "&gt;", which is 14
			// chars. The replacement goes through string2xml, so "&lt;0x00E9&gt;" becomes
			// "&#233;".
			while(tt.indexOf("&lt;0x",fromIndex)>=0)
			{
				start = tt.indexOf("&lt;0x",fromIndex);
				end = start + 14;
				if (end > tt.length()) break;
				// tagTT covers everything before the closing entity, and the last four characters
				// must be exactly "&gt;". A partial tag too close to the end of the text stops the
				// scan.
				tagTT = tt.substring(start,end-4);
				String endTT = tt.substring(end-4,end);
				if(endTT.endsWith("&gt;"))
				{
					tagCode = tt.substring(start+6,end-4);
					try
					{
						char ch = (char)Integer.parseInt(tagCode, 16);
						Character letter = new Character(ch);
						// Every identical tag is replaced in one replaceAll, and the leading
						// backslash makes the regular expression read "&" literally.
						tt = tt.replaceAll("\\" + tagTT + "\\&gt;", string2xml(letter.toString()));
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					fromIndex = start + 1;
				}
				else
				{
					fromIndex = start + 1;
				}
			}
			uni = tt;
		}

		return uni;
	}

	public static final String repleaceUnicode(String input)
	{
		String result = "";
		// Maps five characters to the "<0xHHHH>" form that string2tagged produces. Four keep their
		// own code, but U+25CF becomes "<0x2022>", a different code point. A null input throws
		// NullPointerException.
		result = input.replace("\u00B2", "<0x00B2>");
		result = result.replace("\u00B0", "<0x00B0>");
		result = result.replace("\u25CF", "<0x2022>");
		result = result.replace("\u00BD", "<0x00BD>");
		result = result.replace("\u00BC", "<0x00BC>");
		return result;
	}

	public static String ifEmpty(String str1, String str2)
	{
		// Only a non-null blank str1 is replaced, by str2, or by "" when str2 is null or empty; a
		// null str1 is returned as null. ifEmptyOrNull below replaces null as well.
		if(str1 != null && str1.trim().equals(""))
			return ifnull(str2, "");
		return str1;
	}

	public static String ifEmptyOrNull(String str1, String str2)
	{
		// A null, empty or whitespace-only str1 yields str2, or "" when str2 is null or empty; any
		// other str1 is returned unchanged and untrimmed.
		if((str1 != null && str1.trim().equals("")) || str1 == null )
			return ifnull(str2, "");

		return str1;
	}

	public static Properties loadProperties (File propsFile)
	{
		// Never returns null: a missing or unreadable file gives an empty or partly loaded
		// Properties, with the error printed to stderr. Properties.load(InputStream) reads ISO
		// 8859-1.
		Properties props = new Properties ();
		FileInputStream fis = null;
		try
		{
			fis = new FileInputStream (propsFile);
			try
			{
				props.load(fis);
			}
			catch ( IOException e )
			{
				e.printStackTrace();
			}
		}
		catch ( FileNotFoundException e )
		{
			e.printStackTrace ();
		}
		finally
		{
			try
			{
				if ( fis != null )
					fis.close ();
				fis = null;
			}
			catch ( IOException e )
			{
				e.printStackTrace ();
			}
		}
		return props;
	}

	public static void saveProperties (File propsFile, Properties props, String header)
	{
		// Overwrites the file. Errors are only printed, and the method returns normally either
		// way.
		FileOutputStream fis = null;
		try
		{
			fis = new FileOutputStream (propsFile);
			try
			{
				props.store (fis, header);
			}
			catch ( IOException e )
			{
				e.printStackTrace ();
			}
		}
		catch ( FileNotFoundException e1 )
		{
			e1.printStackTrace ();
		}
		finally
		{
			try
			{
				if ( fis != null )
					fis.close ();
				fis = null;
			}
			catch ( IOException e )
			{
				e.printStackTrace ();
			}
		}
	}

	public static byte[] getBytes(DataHandler data)
	{
		try
		{
			// A null handler gives null. The stream is closed in finally after
			// getBytes(InputStream) has read it, and any failure, one during the close included,
			// returns null.
			if (data == null) return null;
			InputStream is = data.getInputStream();
			try
			{
				return getBytes(is);
			}
			finally
			{
				if (is != null) is.close();
			}
		}
		catch ( IOException e )
		{
			e.printStackTrace();
			return null;
		}
		catch ( RuntimeException e )
		{
			e.printStackTrace();
			return null;
		}
		catch ( Exception e )
		{
			e.printStackTrace();
			return null;
		}
	}

	public static byte[] getBytes(InputStream is)
	{
		// Reads in 65535-byte chunks until the stream ends and leaves closing the stream to the
		// caller. An IOException midway returns the bytes read so far, and a null stream gives
		// null.
		if (is == null) return null;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] data = new byte[0xFFFF];
		try
		{
			int nRead;
			while ((nRead = is.read(data, 0, data.length)) != -1)
			{
				buffer.write(data, 0, nRead);
			}
			buffer.flush();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return buffer.toByteArray();
	}

	/**
	 * Delegates to the two-argument copyFile, which replaces an existing target, and logs any
	 * failure instead of throwing it.
	 */
	@Deprecated
	public static final void copyFile(File source, File target, int bufferSize)
	{
		try
		{
			copyFile(source, target);
		}
		catch(Exception e)
		{
			LOGGER.error("Error in copyFile()", e);
		}
	}

	public static final Path copyFile(File source, File target) throws ServerException
	{
		// Error code -1 means a null argument and -2 any failure during the copy, and the message
		// includes both paths and whether each exists. REPLACE_EXISTING overwrites an existing
		// target file, and Files.copy's returned target path is passed back.
		if(source == null) // source is mandatory
			throw new ServerException(-1, CASUtils.class, "Error in copyFile: Source file null");
		if(target == null) // and so is target
			throw new ServerException(-1, CASUtils.class, "Error in copyFile: Target file null");

		try
		{
			Path sourcePath = source.toPath();
			Path targetPath = target.toPath();
			return Files.copy(sourcePath, targetPath, StandardCopyOption.REPLACE_EXISTING);
		}
		catch(IOException e)
		{
			throw new ServerException(-2, CASUtils.class, "IOException in copyFile " +
					"(source (exists:" + source.exists() + "): " + source.getAbsolutePath() +
					", target (exists:" + target.exists() + "): " + target.getAbsolutePath() + "): " + e.getMessage());
		}
		catch(Exception e)
		{
			throw new ServerException(-2, CASUtils.class, "Exception in copyFile " +
					"(source (exists:" + source.exists() + "): " + source.getAbsolutePath() +
					", target (exists:" + target.exists() + "): " + target.getAbsolutePath() + "): " + e.getMessage());
		}		
	}

	public static final void copyFolder(File source, File target) throws ServerException
	{
		// mkdirs returns false when the folder already exists, so code -3 is raised only if the
		// target still doesn't exist afterwards. Subfolders recurse and files go through copyFile,
		// so the first failing file stops the copy with a ServerException and leaves the files
		// copied so far in place.
		if(!target.mkdirs() && !target.exists())
			throw new ServerException(-3, CASUtils.class, "Exception in copyFolder " +
					"(source (exists:" + source.exists() + "): " + source.getAbsolutePath() +
					", target (exists:" + target.exists() + "): " + target.getAbsolutePath() + "): It was not possible to create target folder.");

		File[] sourceFileList = source.listFiles();

		if(sourceFileList != null && sourceFileList.length > 0)
		{
			for(int index=0; index<sourceFileList.length; index++)
			{
				File sourceFile = sourceFileList[index];
				if (sourceFile.isDirectory())
					copyFolder(sourceFile, new File(target.getAbsolutePath() + "/" + sourceFile.getName()));
				else
					copyFile(sourceFile, new File(target.getAbsolutePath() + "/" + sourceFile.getName()));
			}
		}
	}

	public static Source toXmlSource(String input)
	{
		// Wraps the string in a reader-backed StreamSource, which getString and saveBytes(File,
		// Source) read as characters.
		return new StreamSource(new StringReader(input));
	}

	private static String readCharacters(Reader reader)
	{
		// Reads in 65535-character chunks until the end; an IOException is printed and the text
		// read so far is returned. The reader is not closed.
		StringBuilder sb = new StringBuilder();
		char[] chars = new char[0xFFFF];
		try
		{
			int nRead;
			while ((nRead = reader.read(chars, 0, chars.length)) != -1)
				sb.append(chars, 0, nRead);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return sb.toString();
	}

	public static String getString(Source xml)
	{
		// Reader-backed sources are read as characters. Otherwise the bytes are decoded with the
		// platform default charset, which can differ from the encoding the XML declares.
		InputSource src = SAXSource.sourceToInputSource(xml);
		if (src != null && src.getByteStream() == null && src.getCharacterStream() != null)
			return readCharacters(src.getCharacterStream());
		return new String(getBytes(xml));
	}

	public static byte[] getBytes(Source xml)
	{
		// Only the byte stream is used, so a reader-backed source yields null through
		// getBytes(InputStream); the stream is not closed.
		InputSource src = SAXSource.sourceToInputSource(xml);
		return CASUtils.getBytes(src.getByteStream());
	}

	// strips any bytes before the one preceding the "PNG" signature
	public static byte[] cleanImage(byte[] bytes)
	{
		String pngHeader  = "PNG";
		String png;
		try
		{
			// ISO-8859-1 maps each byte to one char and back, so string indices equal byte offsets
			// and the round trip restores the bytes exactly. Example: three junk bytes, then one
			// signature byte and "PNG" at index 4, gives substring(3). "PNG" missing or at index 0
			// returns the input unchanged.
			png = new String(bytes, "ISO-8859-1");
		}
		catch (UnsupportedEncodingException e1)
		{
			return bytes;
		}
		int i = -1;
		i = png.indexOf(pngHeader);
		if(i>0){
			try
			{
				return png.substring(i-1).getBytes("ISO-8859-1");
			}
			catch (UnsupportedEncodingException e)
			{
				return bytes;
			}
		}
		return bytes;
	}

	// TIFF conversions

	/**
	 * utility to convert TIFF images to JPG images
	 *
	 * @param tiff
	 *            file name of tiff image
	 * @param output
	 *            file name of the JPG image
	 */
	public static void convertTiffToJpg(String tiff, String output) throws IOException, ServerException
	{
		// The three image methods below hand their arguments and exceptions straight to
		// CASImageUtils.
		CASImageUtils. convertTiffToJpg(tiff, output);
	}

	/**
	 * utility to convert a {@link RenderedImage} to a {@link BufferedImage}
	 *
	 * @param img
	 * @return
	 */

	public static BufferedImage convertRenderedImage2BufferedImage(
			RenderedImage img) throws ServerException
	{
		return CASImageUtils.convertRenderedImage2BufferedImage(img);
	}

	public static BufferedImage convertTiffToJpg(String tiff) throws IOException, ServerException
	{
		return CASImageUtils.convertTiffToJpg(tiff);
	}

	public static final DataHandler getDataHandler(byte[] bytes)
	{
		// Wraps the bytes as application/octet-stream with no name; null gives null instead of an
		// empty handler.
		if (bytes != null)
		{
			javax.mail.util.ByteArrayDataSource dataSource =
				new javax.mail.util.ByteArrayDataSource(bytes, "application/octet-stream");
			return new DataHandler(dataSource);
		}
		else
		{
			return null;
		}
	}

	public static final DataHandler getDataHandler(byte[] bytes, final String name, final String contentType)
	{
		// Same as the one-argument overload but with a content type and a name given by the
		// caller, both stored on the data source.
		if (bytes != null)
		{
			javax.mail.util.ByteArrayDataSource dataSource =
					new javax.mail.util.ByteArrayDataSource(bytes, contentType);
			dataSource.setName(name);
			return new DataHandler(dataSource);
		}
		else
		{
			return null;
		}
	}

	public static final String arrayToString(String[] arr)
	{
		// Joins elements with no separator. A null element appends the text "null", and a null
		// array gives "".
		if (arr == null) return "";
		StringBuffer result = new StringBuffer("");
		for (int i=0; i<arr.length; i++)
		{
			result.append(arr[i]);
		}
		return result.toString();
	}

	public static DataHandler createXMLDataHandler (final String data, final String name)
	{
		// Encoded with the platform default charset; null data passes null bytes to the data
		// source. ".xml" is appended to the name, so a null name becomes "null.xml".
		byte[] bytes = null;
		if ( data != null )
		{
			bytes = data.getBytes ();
		}
		return new DataHandler (new ByteArrayDataSource("application/xml", "" + name + ".xml", bytes));
	}

	public static Source getXMLSource(String data) throws ServerException
	{
		try
		{
			// The bytes are UTF-8, the encoding an XML parser assumes when no declaration says
			// otherwise. UTF-8 is always supported, so the catch is not reached in practice, and a
			// null data string throws NullPointerException.
			return new SAXSource(new InputSource(new ByteArrayInputStream(data.getBytes("UTF-8"))));
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	public static String getNameFromFile(String path)
	{
			if(path == null) return "";

			String result = "";

			// Backslashes are checked first: if the path contains any, the part after the last
			// backslash is returned even when slashes follow it, so "a/b\c/d" gives "c/d". A path
			// ending in a separator gives "".
			if(path.indexOf("\\") != -1) {
					result = path.substring(path.lastIndexOf("\\")+1);
			} else if( path.indexOf("/") != -1) {
					result = path.substring(path.lastIndexOf("/")+1);
			} else {
					result = path;
			}

			return result;
	}

	public static final String getWittLinkString( String ip, String port, String documentid, String user, String locale, String ispath, String indesign, String width, String height, String pageCount, String firstPageSeq, String documentName)
	{
		// Builds an http URL whose fragment holds ten key=value pairs joined by "&", each value
		// Base64-encoded with the platform charset. A null value throws NullPointerException
		// inside getBase64Encoded(String).
		StringBuffer sb = new StringBuffer();
		sb.append("http://"+ ip + ":" + port + "/PublicationsGUI/#");
		sb.append("documentid=");
		sb.append(CASUtils.getBase64Encoded(documentid));
		sb.append("&");
		sb.append("user=");
		sb.append(CASUtils.getBase64Encoded(user));
		sb.append("&");
		sb.append("locale=");
		sb.append(CASUtils.getBase64Encoded(locale));
		sb.append("&");
		sb.append("ispath=");
		sb.append(CASUtils.getBase64Encoded(ispath));
		sb.append("&");
		sb.append("indesign=");
		sb.append(CASUtils.getBase64Encoded(indesign));
		sb.append("&");
		sb.append("width=");
		sb.append(CASUtils.getBase64Encoded(width));
		sb.append("&");
		sb.append("height=");
		sb.append(CASUtils.getBase64Encoded(height));
		sb.append("&");
		sb.append("pageCount=");
		sb.append(CASUtils.getBase64Encoded(pageCount));
		sb.append("&");
		sb.append("firstPageSeq=");
		sb.append(CASUtils.getBase64Encoded(firstPageSeq));
		sb.append("&");
		sb.append("documentName=");
		sb.append(CASUtils.getBase64Encoded(documentName));

		return sb.toString();
	}
	
	public static final long fileCRC32Checksum(String fileName) throws IOException
	{
		// CheckedInputStream feeds every byte read into its CRC32, so reading to the end through
		// the buffered stream leaves the file's checksum in check. The outer finally closes the
		// file even if reading throws, and a missing file throws FileNotFoundException to the
		// caller.
		FileInputStream file = new FileInputStream(fileName);
		try
		{
			CheckedInputStream check = new CheckedInputStream(file, new CRC32());
			BufferedInputStream in = new BufferedInputStream(check);
			while (in.read() != -1) {}
			in.close();
			return check.getChecksum().getValue();
		}
		finally
		{
			file.close();
		}
	}
	
	public static boolean isSubclassOf(Class<?> clazz, Class<?> parentClass)
	{
		// Walks the superclass chain only, so interfaces are never matched, and a class counts as
		// a subclass of itself. Example: Integer against Number is true at the first step, while
		// String against Integer recurses to Object and returns false. An interface passed as
		// clazz has no superclass and returns false unless it equals parentClass.
		if (clazz == parentClass || clazz.getSuperclass() == parentClass)
			return true;
		else if (clazz == Object.class || clazz.getSuperclass() == null)
			return false;
		return isSubclassOf(clazz.getSuperclass(), parentClass);
	}

}
