/*
 * Hides and recovers text with a character-substitution scheme. crypt shifts each character's code
 * by an offset, looks the result up in the CHMAP table, and inserts an unshifted marker character
 * after the first six characters, or at the end of shorter text. decrypt reads that marker as the
 * offset, finds each character's table position, and subtracts the offset to get the original
 * code. In utf mode, chars carry single UTF-8 bytes that are joined back into a String at the end.
 */
package com.velmedex.server.utils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public class InternalUtils {

	private InternalUtils() {

	}

	
	private final static char[] CHMAP = {};

	/**
	 * Scans the first 255 table entries and returns the first position holding ch; an unmatched
	 * character yields 0 and decodes as if it sat at position 0.
	 */
	private static int findIndex(char ch) {
		for (int j = 0; j < 255; j++) {
			if (CHMAP[j] == ch) {
				return j;
			}
		}
		return 0;
	}

	public final static String decrypt(String org, boolean utf) {
		if (org.isEmpty()) {
			return "";
		}

		int offset;

		// the offset character sits at index 6, or at the end of strings shorter than 7
		String result;
		if (org.length() < 7) {
			offset = org.toCharArray()[org.length() - 1];
			result = org.substring(0, org.length() - 1);
		} else {
			offset = org.toCharArray()[6];
			result = org.substring(0, 6);
			result = result + org.substring(7);
		}

		char[] ch = result.toCharArray();

		for (int i = 0; i < ch.length; i++) {
			// Wraps negative results by adding 255, e.g. table position 10 with offset 27 gives
			// -17, which becomes 238.
			int pos = findIndex(ch[i]) - offset;
			if (pos < 0)
				pos += 255;
			// In non-utf mode, selected positions become specific characters instead of their raw
			// code point; position 13 becomes a newline in both modes.
			switch (pos) {
			case 196:
				if (!utf)
					ch[i] = 'Ä';
				else
					ch[i] = (char) pos;
				break;
			case 128:
				if (!utf)
					ch[i] = '€';
				else
					ch[i] = (char) pos;
				break;
			case 138:
				if (!utf)

					ch[i] = 'ä';
				else
					ch[i] = (char) pos;
				break;
			case 133:
				if (!utf)
					ch[i] = 'Ö';
				else
					ch[i] = (char) pos;
				break;
			case 154:
				if (!utf)
					ch[i] = 'ö';
				else
					ch[i] = (char) pos;
				break;
			case 159:
				if (!utf)
					ch[i] = 'ü';
				else
					ch[i] = (char) pos;
				break;
			case 134:
				if (!utf)
					ch[i] = 'Ü';
				else
					ch[i] = (char) pos;
				break;
			case 149:
				if (!utf)
					ch[i] = '•';
				else
					ch[i] = (char) pos;
				break;
			case 13:
				ch[i] = '\n';
				break;
			case 130:
				if (!utf)
					ch[i] = '\'';
				else
					ch[i] = (char) pos;
				break;
			default:
				ch[i] = (char) pos;
				break;
			}
		}
		
		if(!utf) {
			return new String(ch);
		}
		else {
			// In utf mode each char holds one byte of a UTF-8 sequence, so keeping the low 8 bits
			// and decoding rebuilds multi-byte characters.
			byte[] bytes = new byte[ch.length];
			for(int i = 0; i < bytes.length; i++) {
				bytes[i] = (byte) ch[i];
			}
			
			try {
				return new String(bytes, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				return new String(bytes);
			}
		}
	}

	/**
	 * Returns len spaces built by repeated concatenation; zero or negative len gives an empty
	 * string.
	 */
	private final static String addSpace(int len) {
		String result = "";
		for (int i = 0; i < len; i++) {
			result = result + " ";
		}

		return result;
	}

	/**
	 * In utf mode, each character is expanded to its UTF-8 bytes, and each signed byte is widened
	 * to a char, so bytes above 0x7F become chars in the 0xFF80 range.
	 */
	private static char[] toCharArray(String str, boolean utf) {
		if(str == null) {
			return null;
		}
		if(!utf) {
			return str.toCharArray();
		}
		else {
			try {
				Vector<Byte> bytes = new Vector<>();
				for(int i = 0; i < str.length(); i++) {
					byte[] byteutf = Character.toString(str.charAt(i)).getBytes("UTF-8");
					if(byteutf.length > 1) {
						for(byte b : byteutf) {
							bytes.add(b);
						}
					}
					else {
						bytes.add(byteutf[0]);
					}
				}
				
				char[] result = new char[bytes.size()];
				for(int i = 0; i < bytes.size(); i++) {
					result[i] = (char) bytes.get(i).byteValue();
				}
				
				return result;
				
			} catch (UnsupportedEncodingException e) {
				return str.toCharArray();
			}
		}
	}

	/**
	 * Keeps only the low 8 bits of each char, undoing the widening done by toCharArray.
	 */
	private static byte[] toByteArray(char[] chars) {
		byte[] bytes = new byte[chars.length];
		for(int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) chars[i];
		}
		return bytes;
	}
	
	public static char[] crypt(String org, int additionalOffset) {
		char charbase = 27;
		int cpos = 6;
		String result = "";

		char[] base = { charbase };

		if (org.isEmpty()) {
			return result.toCharArray();
		}

		// "abcdefgh" becomes "abcdef" plus the marker plus "gh" with cpos 6, and "abc" becomes
		// "abc" plus the marker with cpos 3, matching where decrypt looks for the offset.
		int substrLength = org.length() > 5 ? 6 : org.length();
		result = org.substring(0, substrLength);
		cpos = result.length();
		result = result + new String(base);
		if (org.length() > 6) {
			result = result + org.substring(6);
		}
		
		char[] uch = result.toCharArray();

		int offset = (int) charbase;

		offset = offset + additionalOffset;

		// Characters other than the marker map to CHMAP[(offset + code) % 255].
		offset %= 255;

		int pos;
		for (int i = 0; i < result.length(); i++) {
			if (i != cpos) {
				pos = (offset + uch[i]) % 255;

				uch[i] = CHMAP[pos];
			}
		}

		return uch;
	}
	
	
	/**
	 * Decrypts every file in a fixed directory, reading each as UTF-8, and prints the text; null
	 * is printed if decoding fails.
	 */
	public static void main(String[] args) {
		File source = new File("C:/Users/jdoe/Desktop/actions");
		for(String f : source.list()) {
			byte[] script = CASUtils.getBytes(new File(source.getAbsolutePath() + File.separator + f));
			String decrypted = null;
			try {
				decrypted = InternalUtils.decrypt(new String(script, "UTF-8"), false);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			System.out.println(decrypted);
		}
	}
	
}
