/*
 * Loads a PDF with PDFBox and sends it to a printer chosen by name through Java's printing API.
 * The constructor must run first: it loads the parameters, then logs and exits with status 9 if
 * the input path, printer name or temp directory is missing or the file does not exist. PrintPDF
 * then loads the document, looks up the service, attaches the pages to a PrinterJob and prints. It
 * exits with status 9 on any failure and with status 3 after printing. The log sits in a static
 * field shared by every instance.
 */
package ar.com.galbemex.pdftoprint;

import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.IOException;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.printing.PDFPageable;

public class SendToPrinter {

	static Log log;
	ResponseParametros responseParametros;

	public SendToPrinter(String[] strCommand) {
		log = new Log();

		Parametros p = new Parametros();
		responseParametros = p.cargarParametros(strCommand, log);

		// Whenever the separator is null, PathTemp is null too, so testing PathTemp covers it; the
		// separator is only logged.
		if (responseParametros.getParam_FileIn() == null || responseParametros.getParam_PrinterName() == null
				|| responseParametros.getParam_PathTemp() == null) {

			log.writeLog("--------------------------------------------------------------------------------");
			log.writeLog("FATAL::Class SendToPrinter::SendToPrinter [Parametros] [FileIn] ["
					+ responseParametros.getParam_FileIn() + "]");
			log.writeLog("FATAL::Class SendToPrinter::SendToPrinter [Parametros] [PrinterName] ["
					+ responseParametros.getParam_PrinterName() + "]");
			log.writeLog("FATAL::Class SendToPrinter::SendToPrinter [Parametros] [PathTemp] ["
					+ responseParametros.getParam_PathTemp() + "]");
			log.writeLog("FATAL::Class SendToPrinter::SendToPrinter [Parametros] [PathSeparator] ["
					+ responseParametros.getParam_PathSeparator() + "]");
			System.exit(9);
		}

		if (!FileExists(responseParametros.getParam_FileIn())) {
			log.writeLog("--------------------------------------------------------------------------------");
			log.writeLog("FATAL::Class SendToPrinter::SendToPrinter [No existe] ["
					+ responseParametros.getParam_FileIn() + "]");
			System.exit(9);
		}
	}

	public void PrintPDF() {

		PDDocument document = null;
		try {
			// A load failure ends the process here, so the later steps never see a null document.
			document = PDDocument.load(new File(responseParametros.getParam_FileIn()));
		} catch (InvalidPasswordException e) {
			System.out.println("FATAL::Class SendToPrinter::PrintPDF [InvalidPasswordException]" + "["
					+ e.getMessage().toString() + "]");
			log.writeLog("FATAL::Class SendToPrinter::PrintPDF [InvalidPasswordException]" + "["
					+ e.getMessage().toString() + "]");
			System.exit(9);
		} catch (IOException e) {
			System.out.println(
					"FATAL::Class SendToPrinter::PrintPDF [IOException]" + "[" + e.getMessage().toString() + "]");
			log.writeLog("FATAL::Class SendToPrinter::PrintPDF [IOException]" + "[" + e.getMessage().toString() + "]");			
			System.exit(9);
		}
		// Obtiene el servicio de impresion
		System.setProperty("sun.java2d.cmm", "sun.java2d.cmm.kcms.KcmsServiceProvider");

		PrintService myPrintService = findPrintService(responseParametros.getParam_PrinterName());

		// Elige el servicio de impresion
		PrinterJob job = PrinterJob.getPrinterJob();
		// PDFPageable lets the job take its pages straight from the loaded PDF.
		job.setPageable(new PDFPageable(document));
		try {
			job.setPrintService(myPrintService);
		} catch (PrinterException e) {

			System.out.println("FATAL::Class SendToPrinter::PrintPDF [JOB SET PRINT SERVICE][" + responseParametros.getParam_PrinterName() + "]" + "[" + e.getMessage().toString() + "]");
			log.writeLog("FATAL::Class SendToPrinter::PrintPDF [JOB SET PRINT SERVICE][" + responseParametros.getParam_PrinterName() + "]" + "[" + e.getMessage().toString() + "]");
			System.exit(9);
		}
		try {
			job.print();
		} catch (PrinterException e) {
			System.out.println("FATAL::Class SendToPrinter::PrintPDF [PRINT JOB][" + responseParametros.getParam_PrinterName() + "]" + "[" + e.getMessage() + "]");
			log.writeLog("FATAL::Class SendToPrinter::PrintPDF [PRINT JOB][" + responseParametros.getParam_PrinterName() + "]" + "[" + e.getMessage() + "]");
			System.exit(9);

		}		
		// Status 3 marks a print call that returned without a PrinterException, apart from status
		// 9 on every failure path.
		System.exit(3);
	}

	/**
	 * This tests only existence, so a directory path also passes.
	 */
	private static boolean FileExists(String Filename) {
		File f = new File(Filename);
		return f.exists();
	}

	private static PrintService findPrintService(String printerName) {

		PrintService[] printServices = PrintServiceLookup.lookupPrintServices(null, null);

		for (PrintService printService : printServices) {

			// Only the service's name is trimmed, and the match is case-sensitive: a service named
			// "laser " matches the argument laser, but one named "Laser" does not.
			if (printService.getName().trim().equals(printerName)) {

				return printService;

			}

		}

		// With no match this returns null, and that null is what PrintPDF passes to
		// setPrintService.
		return null;

	}

}
