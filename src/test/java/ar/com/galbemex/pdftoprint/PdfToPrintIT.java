/*
 * Integration tests that launch the packaged jar in a child process through run, then check its
 * exit code, its console output, the log it writes into the temporary directory, or the printer
 * spool. pdf builds two-page PDFs, optionally encrypted, for the child to print. log reads the
 * file the child wrote once MOSAIC_TEMP points it at that directory. A completed print is expected
 * to exit with 3, while usage, version and every failure case here exit with 9.
 */
package ar.com.galbemex.pdftoprint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the built jar in a child process, since every job ends in System.exit. Printing needs the
 * "laser" queue of stubs/printer.sh, whose PDFs land in /var/spool/cups-pdf/laser.
 */
class PdfToPrintIT {

	@TempDir
	Path temp;
	/**
	 * Combined stdout and stderr of the most recent run, replaced on each call, so assertions must
	 * read it before the next run.
	 */
	String out;

	int run(boolean withTemp, String... args) throws Exception {
		List<String> command = new ArrayList<>(List.of("java", "-jar", System.getProperty("jar")));
		command.addAll(Arrays.asList(args));
		ProcessBuilder pb = new ProcessBuilder(command).redirectErrorStream(true);
		// Cleared first so a value inherited from the test's own environment never reaches the
		// child; when withTemp is false the child has no MOSAIC_TEMP at all.
		pb.environment().remove("MOSAIC_TEMP");
		if (withTemp) {
			pb.environment().put("MOSAIC_TEMP", temp.toString());
		}
		Process process = pb.start();
		// All output is drained before waitFor, so the child cannot stall on a full pipe while the
		// test waits for it to exit.
		out = new String(process.getInputStream().readAllBytes());
		return process.waitFor();
	}

	String log() throws IOException {
		return Files.readString(temp.resolve("PDF-To-Print.log"));
	}

	String pdf(String name, boolean encrypted) throws IOException {
		File file = temp.resolve(name).toFile();
		try (PDDocument document = new PDDocument()) {
			document.addPage(new PDPage());
			document.addPage(new PDPage());
			if (encrypted) {
				document.protect(new StandardProtectionPolicy("owner", "user", new AccessPermission()));
			}
			document.save(file);
		}
		return file.getPath();
	}

	@Test
	void printsEveryPageToTheNamedPrinter() throws Exception {
		File spool = new File("/var/spool/cups-pdf/laser");
		// Snapshot of the spool before printing, so only a file that appears afterwards counts as
		// this job's output.
		List<File> before = Arrays.asList(spool.listFiles());
		assertEquals(3, run(true, pdf("two.pdf", false), "laser"), out);
		// Polls up to 120 times with 500 ms sleeps after each pass, about one minute in total.
		for (int i = 0; i < 120; i++, Thread.sleep(500)) {
			for (File printed : spool.listFiles()) {
				if (!before.contains(printed)) {
					// A load that throws IOException is taken as a file still being written, so
					// polling continues.
					try (PDDocument document = PDDocument.load(printed)) {
						assertEquals(2, document.getNumberOfPages());
						return;
					} catch (IOException stillBeingWritten) {
					}
				}
			}
		}
		throw new AssertionError("no printed PDF in " + spool);
	}

	@Test
	void printsTheManifest() throws Exception {
		assertEquals(9, run(true, "-v"));
		assertTrue(out.contains("Main-Class: ar.com.galbemex.pdftoprint.PdfToPrint\n"), out);
		assertTrue(out.contains("Implementation-Version: " + System.getProperty("version") + "\n"), out);
	}

	@Test
	void printsTheUsage() throws Exception {
		assertEquals(9, run(true, "-u"));
		assertTrue(out.contains("* Entradas:") && out.contains("2 - Nombre de la impresora"), out);
	}

	@Test
	void logsEachFailureAndExitsWithNine() throws Exception {
		// With no arguments, parameter loading fails and the missing FileIn value is logged as
		// null.
		assertEquals(9, run(true));
		assertTrue(log().contains("FATAL::Class Parametros::cargarParametros [Falla al obtener"), log());
		assertTrue(log().contains("[Parametros] [FileIn] [null]"), log());

		assertEquals(9, run(true, temp.resolve("none.pdf").toString(), "laser"));
		assertTrue(log().contains("[No existe] [" + temp.resolve("none.pdf") + "]"), log());

		Path text = Files.writeString(temp.resolve("text.pdf"), "not a pdf");
		assertEquals(9, run(true, text.toString(), "laser"));
		assertTrue(log().contains("PrintPDF [IOException]"), log());

		assertEquals(9, run(true, pdf("locked.pdf", true), "laser"));
		assertTrue(log().contains("PrintPDF [InvalidPasswordException]"), log());

		assertEquals(9, run(true, pdf("two.pdf", false), "no such printer"));
		assertTrue(log().contains("[JOB SET PRINT SERVICE][no such printer]"), log());

		// A queue that refuses this user makes the print command fail with a message-less exception.
		String user = System.getProperty("user.name");
		// Denying the current user on the laser queue makes the print call itself fail; the
		// finally block restores allow:all so a failed assertion does not leave the queue blocked
		// for other tests.
		new ProcessBuilder("lpadmin", "-p", "laser", "-u", "deny:" + user).start().waitFor();
		try {
			assertEquals(9, run(true, pdf("two.pdf", false), "laser"));
		} finally {
			new ProcessBuilder("lpadmin", "-p", "laser", "-u", "allow:all").start().waitFor();
		}
		assertTrue(log().contains("[PRINT JOB][laser][null]"), log());
	}

	@Test
	void saysSoWhenTheLogCannotBeWritten() throws Exception {
		// Without MOSAIC_TEMP the log cannot be written, so the failure is expected on the console
		// instead.
		assertEquals(9, run(false, pdf("two.pdf", false), "laser"));
		assertTrue(out.contains("FATAL::Class Log::WriteLog ["), out);
	}
}
