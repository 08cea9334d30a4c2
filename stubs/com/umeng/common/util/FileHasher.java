// Stand-in for the Umeng SDK's file hasher: MD5 of a file as lower-case hex.
package com.umeng.common.util;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileHasher {

	public static String hash(File file) throws IOException {
		try (DigestInputStream in = new DigestInputStream(Files.newInputStream(file.toPath()), MessageDigest.getInstance("MD5"))) {
			byte[] buffer = new byte[8192];
			while (in.read(buffer) != -1) {
			}
			return String.format("%032x", new BigInteger(1, in.getMessageDigest().digest()));
		} catch (NoSuchAlgorithmException e) {
			throw new IOException(e);
		}
	}
}
