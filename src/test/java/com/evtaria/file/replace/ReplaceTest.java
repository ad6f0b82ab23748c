package com.evtaria.file.replace;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ReplaceTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void replacesEveryHitOnEveryLineOfAFile() throws IOException {
		File file = write("abc.txt", "foo ü foo\nno hit\nfoo\n");
		Replace.main(new String[] { file.getPath(), "foo", "baz" });
		assertEquals("baz ü baz\nno hit\nbaz\n", read(file));
	}

	@Test
	public void replacesUnderAFolderButSkipsReservedNames() throws IOException {
		File a = write("a.txt", "foo\n");
		File x = write("sub/x", "foo\n");
		File owners = write("CODEOWNERS.old", "foo\n");
		File procfile = write("Procfile", "foo\n");
		File inRun = write("run/inner.txt", "foo\n");
		File noHit = write("sub/no-hit.txt", "bar\r\nbar");
		Replace.main(new String[] { temp.getRoot().getPath(), "foo", "baz" });
		assertEquals("baz\n", read(a));
		assertEquals("baz\n", read(x));
		assertEquals("foo\n", read(owners));
		assertEquals("foo\n", read(procfile));
		assertEquals("foo\n", read(inRun));
		assertEquals("bar\r\nbar", read(noHit));
	}

	@Test
	public void missingPathChangesNothing() throws IOException {
		File file = write("a.txt", "foo\n");
		Replace.main(new String[] { new File(temp.getRoot(), "missing").getPath(), "foo", "baz" });
		assertEquals("foo\n", read(file));
		assertEquals(1, temp.getRoot().list().length);
	}

	private File write(String name, String content) throws IOException {
		File file = new File(temp.getRoot(), name);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	private String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}
}
