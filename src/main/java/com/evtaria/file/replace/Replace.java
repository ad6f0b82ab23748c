package com.evtaria.file.replace;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * This class used for searching a string in a dir or file's content,and replace
 * it with new sting.<br/>
 * The default charset of file encoding is UTF-8<br/>
 * 
 */
public class Replace {

	private static final String CHARSET_UTF_8 = "UTF-8";

	/**
	 * The first args is the target dir or file path <br/>
	 * The second string is the serach target string<br/>
	 * The last string is the replace the search result<br/>
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		String fileName = args[0];
		String source = args[1];
		String target = args[2];
		System.out.println(String.format("Excute replace task with params : dir : %s , source : %s ,target : %s", fileName, source, target));
		File file = new File(fileName);
		// The first IOException ends the whole run, and files already rewritten stay changed.
		try {
			if (file.exists()) {
				if (file.isDirectory()) {
					iterateDirFiles(file, source, target);
				} else {
					doReplaceFileContent(file, source, target);
				}
			}
		} catch (IOException e) {
			System.out.println("Error on replace file  :" + file.getName());
			System.err.println(e);

		}

	}

	private static void doReplaceFileContent(File file, String source, String target) throws IOException {
		InputStreamReader read = new InputStreamReader(new FileInputStream(file), CHARSET_UTF_8);// 考虑到编码格式
		@SuppressWarnings("resource")
		BufferedReader reader = new BufferedReader(read);
		// The temp file is created next to the original so the later rename stays within one
		// directory.
		File tempFile = File.createTempFile(file.getName() + ".tmp", ".bak", file.getAbsoluteFile().getParentFile());
		OutputStreamWriter write = new OutputStreamWriter(new FileOutputStream(tempFile), CHARSET_UTF_8);
		BufferedWriter writer = new BufferedWriter(write);
		String line = null;
		boolean replaced = false;
		while ((line = reader.readLine()) != null) {
			if (line.contains(source)) {
				// This is a literal replacement of every occurrence, not a regex.
				line = line.replace(source, target);
				replaced = true;
			}
			writer.write(line);
			// Every rewritten line ends with the platform line separator, whatever the original
			// line endings were.
			writer.newLine();
		}
		reader.close();
		writer.close();
		// Files without a match are left untouched and their temp copy is removed.
		if (!replaced) {
			tempFile.delete();
			return;
		}
		file.delete();
		tempFile.renameTo(file);
	}

	private static void iterateDirFiles(File file, String source, String target) throws IOException {
		
		FilenameFilter filter=new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				// This filter applies at every level and skips matching directories as well as
				// files.
				if(name.startsWith("CODEOWNERS")||name.equals("run")||name.equals("Procfile")){
					return false;
				}
				return true;
			}
		};
		File[] listFiles = file.listFiles(filter);
		// listFiles returns null when the directory cannot be read, so that subtree is skipped.
		if (listFiles == null) {
			return;
		}
		for (File subFile : listFiles) {
			if (subFile.exists()) {
				System.out.println(subFile.getPath());
				if (subFile.isDirectory()) {
					iterateDirFiles(subFile, source, target);
				} else {
					doReplaceFileContent(subFile, source, target);
				}
			}
		}
	}

}
